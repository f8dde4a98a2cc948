/*
 * An enum that declares no constants, so it has no values.
 */
package com.ur.polyscope.program.nodes.move;

public enum PositionNodeType
{
}
