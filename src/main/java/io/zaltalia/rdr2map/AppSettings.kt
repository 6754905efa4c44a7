package io.zaltalia.rdr2map

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.ui.MapActivity

/**
 * The app's settings: values from resources, which a system property of the same meaning
 * overrides, and the state kept in preferences.
 */
class AppSettings private constructor(private val context: Context) {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    val gameId: Int get() = context.resources.getInteger(R.integer.game_id)

    /** The version of the game's map data, which decides the cycle filters and marker scale. */
    val mapVersion: Int get() = context.resources.getInteger(R.integer.map_version)

    /** True when the icons ship with the app, so they are never downloaded. */
    val isIconsCached: Boolean get() = context.resources.getBoolean(R.bool.icons_cached)

    var isMapsInitialized: Boolean
        get() = mapsInitialized
        set(value) { mapsInitialized = value }

    fun getRestApiBaseUrl(): String =
        System.getProperty("rdr2map.api.url") ?: context.getString(R.string.api_base_url)

    fun setCurrentGame(data: GameData) {
        preferences.edit().putInt("current_game", data.id).putString("current_game_slug", data.slug).apply()
    }

    /** Opens the map screen in place of the launcher, handing on the link it was opened with. */
    fun createMainIntent(activity: Activity): Intent =
        Intent(activity, MapActivity::class.java).setData(activity.intent?.data)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    companion object {
        private var mapsInitialized = false

        @JvmStatic
        fun get(): AppSettings = AppSettings(App.instance)
    }
}
