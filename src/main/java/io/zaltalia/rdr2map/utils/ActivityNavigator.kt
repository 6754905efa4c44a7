package io.zaltalia.rdr2map.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.ui.RegistrationActivity
import io.zaltalia.rdr2map.ui.SettingsActivity

/**
 * Opens the app's other screens, and the web pages and mail app it links to.
 */
object ActivityNavigator {

    /** Opens a mail to the support address with [subject]. */
    fun openEmail(activity: Activity, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        start(activity, intent)
    }

    fun openWebsite(context: Context) {
        openUrl(context, context.getString(R.string.website_url))
    }

    fun openRegister(context: Context) {
        start(context, Intent(context, RegistrationActivity::class.java))
    }

    /** Opens the page that explains marking locations as found. */
    fun openToggleFoundHelp(context: Context) {
        openUrl(context, context.getString(R.string.toggle_found_help_url))
    }

    fun openSettings(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /** Opens the user's account page on the website. */
    fun openAccount(context: Context) {
        openUrl(context, context.getString(R.string.account_url))
    }

    private fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.error(context, context.getString(R.string.error_no_app_for_link))
        }
    }
}
