/*
 * An interface with no methods; the example's container returns none of them.
 */
package com.ur.polyscope.geomfeature;

public interface SpatialFeature
{
}
