/*
 * Readable names for location and region ids (Int) and note ids (String).
 */
package io.zaltalia.rdr2map.domain

typealias LocationId = Int
typealias NoteId = String
typealias RegionId = Int
