package io.zaltalia.rdr2map.utils

/**
 * Wraps a non-null value; data() and invoke() both return it as is.
 */
data class Some<T : Any>(val value: T) : Outcome<T>() {
    override fun data(): T = value
    override operator fun invoke(): T = value
    override fun toString(): String = "Some($value)"
}
