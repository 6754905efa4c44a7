/*
 * Sealed result type whose subclasses may expose data through data() or invocation.
 */
package io.zaltalia.rdr2map.utils

sealed class Outcome<out T> {
    abstract fun data(): T?
    abstract operator fun invoke(): T?
}
