package io.zaltalia.rdr2map.ui

/**
 * The game was loaded but holds no map that can be shown.
 */
class NoMapsFoundException(message: String = "No maps found") : Exception(message)
