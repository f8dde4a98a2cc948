/*
 * A generic interface that declares no methods for implementers to supply.
 */
package com.ur.util;

public interface Predicate<T>
{
}
