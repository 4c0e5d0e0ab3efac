package com.lanvavia.sdk.mpacc;

/**
 * A two-argument consumer whose body may throw any Throwable.
 */
@FunctionalInterface
interface Action2<T1, T2> {
    void invoke(T1 a, T2 b) throws Throwable;
}
