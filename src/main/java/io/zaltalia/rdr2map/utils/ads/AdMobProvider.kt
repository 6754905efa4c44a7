/*
 * AdMob version of AdProvider, using one footer ad unit id given to the constructor. destroyAdView
 * and loadAd cast to AdView, so they expect views made by createAdView, and loadAd sends a request
 * with no targeting.
 */
package io.zaltalia.rdr2map.utils.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class AdMobProvider(
    private val footerAdUnitId: String
) : AdProvider {

    override fun initAds(context: Context) {
        MobileAds.initialize(context)
    }

    override fun createAdView(context: Context): View {
        val adView = AdView(context)
        // Height wraps the smart banner, which picks its size from the screen.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        adView.layoutParams = params
        // Every game uses this same unit id, unlike the slug-based path in AdManagerAdProvider.
        adView.adUnitId = footerAdUnitId
        adView.adSize = AdSize.SMART_BANNER
        return adView
    }

    override fun destroyAdView(adView: View) {
        (adView as AdView).destroy()
    }

    override fun loadAd(adView: View) {
        val adRequest = AdRequest.Builder().build()
        (adView as AdView).loadAd(adRequest)
    }
}
