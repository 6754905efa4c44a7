package io.zaltalia.rdr2map.utils

/**
 * Finds the video id in a YouTube link: youtube.com/watch?v=ID, youtu.be/ID and
 * youtube.com/embed/ID, with or without scheme and "www." or "m.".
 */
object YouTubeLinkParser {

    private const val ID = "([A-Za-z0-9_-]+)"

    private val patterns = listOf(
        Regex("^(?:https?://)?(?:www\\.|m\\.)?youtube\\.com/watch\\?(?:[^#]*&)?v=$ID"),
        Regex("^(?:https?://)?youtu\\.be/$ID"),
        Regex("^(?:https?://)?(?:www\\.|m\\.)?youtube(?:-nocookie)?\\.com/embed/$ID")
    )

    /** Returns the video id, or null when [url] is not one of the known link forms. */
    fun parse(url: String): String? {
        val trimmed = url.trim()
        for (pattern in patterns) {
            val match = pattern.find(trimmed)
            if (match != null) {
                return match.groupValues[1]
            }
        }
        return null
    }
}
