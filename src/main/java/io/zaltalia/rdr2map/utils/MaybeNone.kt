package io.zaltalia.rdr2map.utils

/**
 * The empty case of [Outcome].
 */
object MaybeNone : Outcome<Nothing>() {
    override fun data(): Nothing? = null

    override operator fun invoke(): Nothing? = null

    override fun toString(): String = "None"
}
