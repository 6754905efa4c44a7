package io.zaltalia.rdr2map.utils

/**
 * Adds or replaces the given [item] to the list based on [comparator].
 */
fun <T> MutableList<T>.addOrReplace(item: T, comparator: (T, T) -> Boolean) {
    // Only the first element the comparator matches is replaced. The comparator is called as
    // (existing, item).
    var index = indexOfFirst {
        comparator(it, item)
    }
    if (index >= 0) {
        this[index] = item
    } else {
        add(item)
    }
}
