package io.zaltalia.rdr2map.utils

/**
 * Wraps a non-null value; raw and data both return it as is.
 */
data class Some<T : Any>(val value: T) : Outcome<T>() {
    override val raw: T get() = value
    override val data: T get() = value
    override fun toString(): String = "Some(${value.toString()})"
}
