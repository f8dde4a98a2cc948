/*
 * An interface that declares no methods, so implementing it requires nothing.
 */
package com.ur.polyscope.program.nodes;

public interface ProgramNodeTraversal
{
}
