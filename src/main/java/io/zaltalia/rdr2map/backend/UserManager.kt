/*
 * Keeps one shared UserManager. Responses from login, register and refreshAccount set its user,
 * and logout clears it. The token lives in the "user" preferences and is read again on each
 * access; ApiClient attaches it to every request. Each change of user is also dispatched to the
 * app store as UserLoaded, but only once the store exists.
 */
package io.zaltalia.rdr2map.backend

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.AppSettings
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.data.store.isStoreReady
import io.zaltalia.rdr2map.model.User
import timber.log.Timber

/**
 * Holds the signed-in user and the API token, which is kept in preferences across starts.
 */
class UserManager private constructor() {

    var user: User? = null
        private set

    /**
     * The preferences are looked up on each use rather than held in a field, so the instance can
     * be built before App.instance is set.
     */
    private val preferences get() = App.instance.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Null until a login or register response carries a token, and null again after logout.
     */
    val token: String? get() = preferences.getString(KEY_TOKEN, null)

    val isLoggedIn: Boolean get() = user != null

    fun hasToken(): Boolean = token != null

    /**
     * Results arrive on the main thread, where onUser updates user and the store.
     */
    fun login(email: String, password: String): Single<User> =
        ApiClient.service.login(email, password).observeOn(AndroidSchedulers.mainThread()).doOnSuccess { onUser(it) }

    fun register(username: String, email: String, password: String, passwordConfirmation: String, recaptchaToken: String): Single<User> =
        ApiClient.service.register(username, email, password, passwordConfirmation, recaptchaToken, AppSettings.get().gameId, "android_app")
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onUser(it) }

    /**
     * Reloads the user with the stored token at once; a refused token signs the user out. The
     * result can be waited on, or ignored.
     */
    fun refreshAccount(): Single<User> =
        ApiClient.service.getFullUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onUser(it) }
            .doOnError { if (it is retrofit2.HttpException && it.code() == 401) logout() }
            .cache()
            .also { it.subscribe({}, { error -> Timber.w(error, "Account not refreshed") }) }

    fun logout() {
        preferences.edit().remove(KEY_TOKEN).apply()
        user = null
        // This is skipped before loadDataAction has built the store, because appStore() would
        // throw then.
        if (isStoreReady()) appStore().dispatch(UserAction.UserLoaded(null))
    }

    private fun onUser(user: User) {
        // A user sent without a token, as refreshAccount gets, leaves the stored token in place
        // instead of erasing it.
        user.token?.let { preferences.edit().putString(KEY_TOKEN, it).apply() }
        this.user = user
        if (isStoreReady()) appStore().dispatch(UserAction.UserLoaded(user))
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
