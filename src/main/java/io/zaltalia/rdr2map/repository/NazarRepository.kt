/*
 * Wraps `ZaltaLiaApi` to fetch tag filters and records their `validForToday` flag, which
 * `areLocationsValidForToday` then reports. The flag stays false until a `Single` from
 * `getNazarCycles` is subscribed to and succeeds. The repository also formats the current instant
 * as a day-and-month string in UTC.
 */
package io.zaltalia.rdr2map.repository

import android.annotation.SuppressLint
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.backend.api.ZaltaLiaApi
import io.zaltalia.rdr2map.model.TagFilters
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * provides api calls to get nazar cycles
 */
class NazarRepository(val api: ZaltaLiaApi) {

    companion object {
        val instance = NazarRepository(ApiClient.service)

        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("d MMMM").apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    /**
     * Written only by the success callback in `getNazarCycles`, and read back by
     * `areLocationsValidForToday`.
     */
    private var locationsValidForToday: Boolean = false

    fun areLocationsValidForToday(): Boolean {
        return locationsValidForToday
    }

    // get current nazar date
    fun getCurrentNazarDate(): Date {
        // The UTC zone affects only calendar fields, and none are changed here, so the result is
        // simply the current instant.
        val nazarDate: Calendar =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        return nazarDate.time
    }

    /**
     * Date carries no time zone, so the formatter prints the day in UTC.
     */
    fun formatNazarDate(): String {
        return dateFormat.format(getCurrentNazarDate())
    }

    fun getNazarCycles(): Single<TagFilters> =
            api.getTagFilters().doOnSuccess { locationsValidForToday = it.validForToday }
}
