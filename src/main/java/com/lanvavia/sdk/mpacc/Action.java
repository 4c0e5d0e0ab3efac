package com.lanvavia.sdk.mpacc;

/**
 * A consumer whose body may throw any Throwable; apiCall reports what it throws.
 */
@FunctionalInterface
interface Action<T> {
    void invoke(T t) throws Throwable;
}
