/*
 * Function type whose invoke may throw any Throwable; it carries value-returning operations.
 */
package com.lanvavia.sdk.mpacc;

@FunctionalInterface
interface Func<T, R> {
    R invoke(T m) throws Throwable;
}
