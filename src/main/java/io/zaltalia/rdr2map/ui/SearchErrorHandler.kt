/*
 * Builds a search error callback that closes the progress dialog and shows either a no-results or
 * a loading-failed message.
 */
package io.zaltalia.rdr2map.ui

import android.app.ProgressDialog

import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.utils.ToastUtils

import retrofit2.HttpException

import timber.log.Timber

fun searchErrorHandler(
    progressDialog: ProgressDialog,
    activity: MapActivity
): (@ParameterName(name = "error") Throwable) -> Unit = { error ->
    progressDialog.dismiss()
    if ((error is HttpException) && (error.code() == 404)) {
        ToastUtils.showMessage(activity, activity.getString(R.string.error_no_results), 1)
    } else {
        Timber.w(error)
        ToastUtils.showToast(activity, activity.getString(R.string.error_loading_data))
    }
}
