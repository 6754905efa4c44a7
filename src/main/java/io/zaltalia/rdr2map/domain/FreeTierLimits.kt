/*
 * Limits free users on found locations, pinned locations and routes, reading the current user
 * state from appStore(). Pro users always pass. Every check needs a logged-in user, because user!!
 * throws when it is null.
 */
package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore

class FreeTierLimits {

    companion object {

        /**
         * Map 1 counts only its own found locations against a limit of 200. Any other map id
         * counts the total from UserSelectors.countFoundLocations against 100. For example, a free
         * user with 200 found on map 1 gets false.
         */
        fun isUnderMapLimit(mapId: Int): Boolean {
            if (mapId == 1) {
                val user = appStore().state.userState.user!!
                if (user.isPro.not() && (appStore().state.userState.foundLocations[mapId]?.size ?: 0) >= 200) {
                    return false
                }
            } else {
                val user = appStore().state.userState.user!!
                if (user.isPro.not() && UserSelectors.countFoundLocations(appStore().state) >= 100) {
                    return false
                }
            }

            return true
        }

        /**
         * A free user with four pins gets true; with five, false.
         */
        fun hasPinCapacity(): Boolean {
            val user = appStore().state.userState.user!!
            return user.isPro || appStore().state.userState.pinnedLocations.size < 5
        }

        /**
         * A free user may keep at most two routes: one returns true, two returns false.
         */
        fun hasRouteCapacity(): Boolean {
            val user = appStore().state.userState.user!!
            return user.isPro || appStore().state.userState.routes.size < 2
        }

    }
}
