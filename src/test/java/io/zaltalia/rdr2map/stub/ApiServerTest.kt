/*
 * Calls a separate ApiServer through the app's ZaltaLiaApi Retrofit interface on a plain OkHttp
 * client, and checks status codes and bodies for login, registration, search and game data. A test
 * sets token after logging in, and the interceptor then adds it as a Bearer header to every later
 * call. httpError runs a blocking call and returns the HttpException that the call must throw.
 * Each test gets a new server, stopped afterwards, while TestHost.api is touched first so the
 * app's settings point at the shared server.
 */
package io.zaltalia.rdr2map.stub

import com.google.android.gms.safetynet.SafetyNet
import io.zaltalia.rdr2map.TestHost
import io.zaltalia.rdr2map.backend.api.ZaltaLiaApi
import io.zaltalia.rdr2map.backend.api.response.ApiErrorResponse
import io.zaltalia.rdr2map.utils.MoshiProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Drives the API stand-in through the app's own Retrofit interface (whose defaults read the app's settings). */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {
    init {
        // The app reads its API base URL once per run: the shared host server must be the one it reads.
        TestHost.api
    }

    /**
     * A separate server for each test instance, so state changed here does not reach TestHost.api.
     */
    private val server = ApiServer.start()
    private var token: String? = null
    private val api: ZaltaLiaApi = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Requests go out unchanged while token is null.
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
        .build()
        .create(ZaltaLiaApi::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Fails the test when the call returns normally; exceptions other than HttpException pass
     * through uncaught.
     */
    private fun httpError(call: () -> Any?): HttpException =
        try {
            call()
            throw AssertionError("expected an HTTP error")
        } catch (e: HttpException) {
            e
        }

    /**
     * Each call asks SafetyNet for a new token; the game-data test shows that the server refuses a
     * token used a second time.
     */
    private fun recaptchaToken(): String =
        SafetyNet.getClient(null).verifyWithRecaptcha("site-key").result!!.tokenResult

    @Test
    fun loginGivesTheUserAndATokenForLaterCalls() {
        // Without a token, the full user is refused with 401, and so is a wrong password.
        assertEquals(401, httpError { api.fullUser.blockingGet() }.code())
        assertEquals(401, httpError { api.login("free@example.com", "wrong").blockingGet() }.code())

        val user = api.login("free@example.com", "password").blockingGet()
        assertFalse(user.isPro)
        assertEquals(1, user.notes.size)
        token = user.token
        assertNotNull(token)

        api.updateLocation(1003).blockingAwait()
        api.resetCategory(101).blockingAwait()
        val full = api.fullUser.blockingGet()
        assertEquals(listOf(1010, 1003), full.foundLocations)
        val note = api.createNote("Camp", "", "ff0000", 1.0, 2.0, 1).blockingGet()
        // The note's icon path is built from the colour argument ff0000.
        assertEquals("pins/pin-ff0000.png", note.iconPath)
        assertEquals(2, api.fullUser.blockingGet().notes.size)
        // An unknown purchase token is refused with 422, and the user stays free.
        assertEquals(422, httpError { api.verifyPurchase(
            io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody("pro", "unknown-token", null)).blockingAwait() }.code())
        assertFalse(api.fullUser.blockingGet().isPro)
    }

    @Test
    fun registerAnswersFieldErrorsThenSignsUp() {
        val error = httpError {
            // A taken username and a short password give a 400 whose body maps each field to its
            // messages; email has no entry.
            api.register("freeuser", "new@example.com", "short", "short", recaptchaToken(), 1, "android").blockingGet()
        }
        assertEquals(400, error.code())
        val body = MoshiProvider.moshi.adapter(ApiErrorResponse::class.java).fromJson(error.response()!!.errorBody()!!.string())!!
        assertEquals(listOf("The username has already been taken."), body.errors["username"])
        assertEquals(listOf("The password must be at least 8 characters."), body.errors["password"])
        assertFalse(body.errors.containsKey("email"))

        // A reCAPTCHA token that SafetyNet did not issue is also refused with 400.
        val forged = httpError { api.register("newbie", "new@example.com", "longenough", "longenough", "made-up", 1, "android").blockingGet() }
        assertEquals(400, forged.code())

        val user = api.register("newbie", "new@example.com", "longenough", "longenough", recaptchaToken(), 1, "android").blockingGet()
        assertEquals("newbie", user.username)
        assertTrue(user.notes.isEmpty())
        // Registration returns the user, but the token for later calls comes from a login.
        token = api.login("new@example.com", "longenough").blockingGet().token
        assertEquals(user.id, api.fullUser.blockingGet().id)
    }

    @Test
    fun searchMatchesTitlesAndDescriptionsOnTheGivenMap() {
        // Results are limited to the given map id; the upper-case query must match too, and no
        // match gives 404 rather than an empty list.
        assertEquals(listOf(1001, 1002), api.search("rebel camp", 1).blockingGet().ids)
        assertEquals(listOf(2003), api.search("rebel camp", 2).blockingGet().ids)
        assertEquals(listOf(1004), api.search("DIVING MASK", 1).blockingGet().ids)
        assertEquals(404, httpError { api.search("no such place", 1).blockingGet() }.code())
    }

    @Test
    fun gameDataParsesIntoTheModel() {
        val game = api.getGameData(1, false, null).blockingGet()
        // The third map is disabled and marked work in progress.
        assertEquals(listOf(true, true, false), game.maps.map { it.enabledValue })
        assertTrue(game.maps[2].workInProgressValue)
        // URLs in the game data are built on this server's own base URL.
        assertEquals(server.baseUrl(), game.remoteGameConfig.baseUrl)
        assertTrue(game.remoteGameConfig.spriteFileName.contains(".png?"))
        val categories = game.maps[0].groups.flatMap { it.categories }
        assertTrue(categories.any { it.premium } && categories.any { !it.premium })
        val ruin = categories.flatMap { it.locations }.first { it.id == 1003 }
        assertEquals(2, ruin.media.size)
        assertTrue(ruin.media[0].url.startsWith(server.baseUrl()))
        assertEquals(1, game.maps[0].regions!![0].features!!.size)

        val cycles = api.tagFilters.blockingGet()
        assertTrue(cycles.cycles.getValue(654) in 1..3)

        // With reCAPTCHA required, no token gives 428, a new token succeeds, and reusing that
        // token gives 428 again.
        server.requireRecaptcha(true)
        assertEquals(428, httpError { api.getGameData(1, false, null).blockingGet() }.code())
        val token = recaptchaToken()
        assertEquals(3, api.getGameData(1, false, token).blockingGet().maps.size)
        assertEquals(428, httpError { api.getGameData(1, false, token).blockingGet() }.code())
        // With maps off, the game data still answers, but with an empty map list.
        server.requireRecaptcha(false).serveMaps(false)
        assertTrue(api.getGameData(1, false, null).blockingGet().maps.isEmpty())
    }
}
