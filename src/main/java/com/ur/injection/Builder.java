/*
 * A public class that declares no fields, no methods and no constructor of its own.
 */
package com.ur.injection;

public class Builder
{
}
