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

    protected BaseAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /** Records the request (MobileAds.loadedRequests()). */
    public void loadAd(AdRequest request) {
        MobileAds.recordLoad(request);
    }

    public void destroy() {
        removeAllViews();
    }
}
