/*
 * Ad Manager version of AdProvider: it makes a full-width 50dp banner and loads it with a request
 * targeted by the current game's slug and the selected collection's URL. destroyAdView and loadAd
 * cast to AdManagerAdView, so they must only receive views from createAdView.
 */
package io.zaltalia.rdr2map.utils.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.zaltalia.rdr2map.data.store.ConfigSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.utils.ToastUtils

class AdManagerAdProvider(): AdProvider {

    override fun initAds(context: Context) {
        MobileAds.initialize(context)
    }

    override fun createAdView(context: Context): View {
        val adView = AdManagerAdView(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(50))
        adView.layoutParams = params
        // The ad unit path ends with the game slug, read from the app store when the view is made,
        // so each game gets its own unit.
        val adUnit = "/NETWORK_CODE/AD_UNIT_PREFIX/" + appStore().state.configState.gameData.slug
        adView.adUnitId = adUnit
        adView.adSize = AdSize.BANNER
        return adView
    }

    override fun destroyAdView(adView: View) {
        (adView as AdManagerAdView).destroy()
    }

    override fun loadAd(adView: View) {
        val builder = AdManagerAdRequest.Builder()
        // The content URL comes from whichever collection is selected in the store at load time.
        builder.setContentUrl(ConfigSelectors.findSelectedCollection(appStore().state).url)
        builder.addCustomTargeting("post", "0")
        builder.addCustomTargeting("objectSlug", appStore().state.configState.gameData.slug)

        val adRequest = builder.build()

        (adView as AdManagerAdView).loadAd(adRequest)
    }
}
