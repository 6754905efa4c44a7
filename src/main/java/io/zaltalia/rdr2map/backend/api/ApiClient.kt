/*
 * Builds the app's one Retrofit service lazily on first use. Its methods return RxJava2 types, and
 * its JSON goes through the Moshi instance from MoshiProvider.
 */
package io.zaltalia.rdr2map.backend.api

import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.utils.MoshiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {

    /** The API at the configured base URL; requests carry the signed-in user's token. */
    val service: ZaltaLiaApi by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = UserManager.getInstance().token
                // The token is read again for each request, so a login or logout takes effect on
                // the next call.
                val request = chain.request()
                // Without a token the request goes out unchanged; otherwise a copy is sent that
                // carries a Bearer Authorization header.
                chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(ZaltaLiaApi.defaults.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
            .build()
            .create(ZaltaLiaApi::class.java)
    }
}
