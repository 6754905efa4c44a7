package io.zaltalia.rdr2map.domain

import io.reactivex.Single
import io.zaltalia.rdr2map.AppSettings
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.TagFilters
import io.zaltalia.rdr2map.repository.NazarRepository
import io.zaltalia.rdr2map.ui.NoMapsFoundException
import io.zaltalia.rdr2map.utils.MaybeNone
import io.zaltalia.rdr2map.utils.Outcome
import io.zaltalia.rdr2map.utils.Some
import retrofit2.HttpException
import timber.log.Timber

/**
 * Loads what the map screen needs: the game with its maps, its marker assets and the current
 * nazar cycles (MaybeNone when they can't be had).
 */
object LoadSplashDataUseCase {

    /** The API asks for a reCAPTCHA token before it hands out the game. */
    class RecaptchaRequiredError : Exception("reCAPTCHA verification required")

    fun load(recaptchaToken: String?): Single<Pair<GameData, Outcome<TagFilters>>> =
        ApiClient.service.getGameData(AppSettings.get().gameId, false, recaptchaToken)
            .onErrorResumeNext { e: Throwable ->
                Single.error(if (e is HttpException && e.code() == HTTP_PRECONDITION_REQUIRED) RecaptchaRequiredError() else e)
            }
            .flatMap { data ->
                if (data.maps.isEmpty()) Single.error(NoMapsFoundException())
                else LoadGameAssetsUseCase().execute(data)
                    .doOnError { Timber.w(it, "Game assets not loaded") }
                    .onErrorComplete()
                    .toSingleDefault(data)
            }
            .zipWith(
                NazarRepository.instance.getNazarCycles()
                    .map<Outcome<TagFilters>> { Some(it) }
                    .onErrorReturnItem(MaybeNone)
            ) { data, cycles -> data to cycles }

    private const val HTTP_PRECONDITION_REQUIRED = 428
}
