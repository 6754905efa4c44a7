/*
 * Applies a login. The user is dispatched to the store and analytics identifies them. Then the
 * user cache is cleared and refilled with that user's notes read from the store state, and the map
 * is reloaded if an activity is given.
 */
package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.AppSettings
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.utils.Analytics
import io.zaltalia.rdr2map.utils.MapManager

class UserSessionHelper {

    companion object {

        fun onUserLogin(activity: MapActivity?, user: User) {
            appStore().dispatch(UserAction.UserLoaded(user))

            Analytics.identifyUser()
            MapManager.getUserCache().clear()
            val state = appStore().state
            val notes = UserSelectors.getNotesForCurrentUser(state)
            MapManager.getUserCache().notes = notes
            activity?.reloadMap()

            // For map version 1 and a pro user, the account is refreshed and the splash screen is
            // started, which requires a non-null activity.
            if (AppSettings.get().mapVersion == 1 && user.isPro) {
                UserManager.getInstance().refreshAccount()

                SplashScreenActivity.start(activity!!)
            }
        }
    }
}
