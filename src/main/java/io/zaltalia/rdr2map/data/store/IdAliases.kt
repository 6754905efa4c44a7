/*
 * Readable names for the Int ids of categories and tags.
 */
package io.zaltalia.rdr2map.data.store

typealias CategoryId = Int
typealias TagId = Int
