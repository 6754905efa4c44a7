// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.BaseAdView (not served here).
// A plain placeholder: a FrameLayout holding a TextView saying "Ad"; loadAd records the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest loadedRequest;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getAdUnitId() { return adUnitId; }

    /** Like the SDK, the unit id can be set only once. */
    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on BannerView.");
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /** Records the request (MobileAds.loadedRequests()); a destroyed view ignores it. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) return;
        loadedRequest = request;
        MobileAds.recordLoad(request);
    }

    /** Test helper: the last request this view loaded, or null. */
    public AdRequest getLoadedRequest() { return loadedRequest; }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isDestroyed() { return destroyed; }
}
