package com.kwai.middleware.skywalker.function

/**
 * Supplies a value each time it is asked.
 */
interface Supplier<T> {
    fun get(): T
}
