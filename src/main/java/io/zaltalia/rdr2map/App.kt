package io.zaltalia.rdr2map

import android.app.Application
import io.github.inflationx.viewpump.ViewPump
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.utils.CrashlyticsTree
import io.zaltalia.rdr2map.utils.MarkerIcons
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.Cache
import timber.log.Timber

class App : Application() {

    /**
     * The Play Store billing connection that every Checkout of the app shares. Purchases are not
     * cached, so a restore always asks the store afresh. The key that verifies purchase signatures
     * is the system property rdr2map.billing.key, else the string resource billing_public_key.
     */
    val billing: Billing by lazy {
        Billing(this, object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String =
                System.getProperty("rdr2map.billing.key") ?: getString(R.string.billing_public_key)

            override fun getCache(): Cache? = null
        })
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Release builds send errors to Crashlytics; a tree is planted once per process.
        if (Timber.treeCount() == 0) {
            Timber.plant(if (BuildConfig.DEBUG) Timber.DebugTree() else CrashlyticsTree())
        }
        ViewPump.init(ViewPump.builder().build())
        MarkerIcons.loadIconSets()
    }

    companion object {
        /** The application context, set before any activity is created. */
        @JvmStatic
        lateinit var instance: App
            private set
    }
}
