package io.zaltalia.rdr2map.utils.ads

import android.content.Context
import android.view.View

/**
 * An ad network: it is set up once, makes banner views and loads ads into them.
 */
interface AdProvider {

    fun initAds(context: Context)

    fun createAdView(context: Context): View

    fun destroyAdView(adView: View)

    fun loadAd(adView: View)
}
