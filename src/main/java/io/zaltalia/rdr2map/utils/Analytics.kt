/*
 * Sends the app's analytics events through Firebase Analytics. Each public call turns its
 * arguments into a parameter map, and logEvent converts that map into a bundle for the event.
 * setUser sets or clears the user id and the "pro" property, and identifyUser reads the user from
 * the store only once the store is ready.
 */
package io.zaltalia.rdr2map.utils

import com.google.firebase.analytics.FirebaseAnalytics
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.BuildConfig
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.data.store.isStoreReady
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.MapData
import io.zaltalia.rdr2map.model.User

/**
 * The app's analytics events, sent to Firebase Analytics.
 */
object Analytics {

    /**
     * The instance is fetched from the application context on each use rather than being held in a
     * field.
     */
    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(App.instance)

    fun trackLocationFound(location: Location?) {
        // A null location still logs the event, with no parameters.
        logEvent("location_found", locationParams(location))
    }

    fun trackLocationUnfound(location: Location?) {
        logEvent("location_unfound", locationParams(location))
    }

    fun trackNoteAdded() {
        logEvent("note_added", emptyMap())
    }

    fun trackNoteDeleted() {
        logEvent("note_deleted", emptyMap())
    }

    fun trackMapSelected(mapData: MapData) {
        // map_id and map_title are taken from the map data's idValue and titleValue.
        logEvent("map_selected", mapOf("map_id" to mapData.idValue, "map_title" to mapData.titleValue))
    }

    /** Names the user of the store's current session, if the store is loaded. */
    fun identifyUser() {
        // The user is read from the store only once it is ready; before that, the call does
        // nothing.
        if (isStoreReady()) {
            setUser(appStore().state.userState.user)
        }
    }

    /** A null user clears the user id, so later events are anonymous. */
    fun setUser(user: User?) {
        // With a null user both values are null. For a user with id 42 who is pro, the user id is
        // "42" and pro is "true".
        analytics.setUserId(user?.id?.toString())
        analytics.setUserProperty("pro", user?.isPro?.toString())
    }

    fun startSession() {
        // The version name is attached to each session start.
        logEvent("start_session", mapOf("app_version" to BuildConfig.VERSION_NAME))
    }

    /**
     * The location's id, category and map become the event's three parameters.
     */
    private fun locationParams(location: Location?): Map<String, Any> =
        if (location == null) emptyMap()
        else mapOf(
            "location_id" to location.id,
            "category_id" to location.categoryId,
            "map_id" to location.mapId
        )

    private fun logEvent(name: String, params: Map<String, Any>) {
        analytics.logEvent(name, params.toBundle())
    }
}
