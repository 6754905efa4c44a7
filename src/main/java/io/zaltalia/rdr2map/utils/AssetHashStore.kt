package io.zaltalia.rdr2map.utils

import android.content.Context
import android.content.SharedPreferences
import io.zaltalia.rdr2map.App

/**
 * Keeps the hash of the game assets (icons and marker sprites) that are on disk, so they are
 * downloaded again only when the server's hash changes.
 */
class AssetHashStore private constructor(private val preferences: SharedPreferences) {

    /** The hash of the assets on disk, or null before the first download. */
    fun currentHash(): String? = preferences.getString(KEY_ASSET_HASH, null)

    fun setHash(hash: String) {
        preferences.edit().putString(KEY_ASSET_HASH, hash).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "asset_hash"
        private const val KEY_ASSET_HASH = "asset_hash"

        fun get(): AssetHashStore =
            AssetHashStore(App.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
