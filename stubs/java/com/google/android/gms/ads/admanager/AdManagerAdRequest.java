// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.admanager.AdManagerAdRequest (not served here).
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/** Keeps the content URL and the key/value targeting (string values) the app gives. */
public final class AdManagerAdRequest extends AdRequest {
    private final String contentUrl;
    private final Bundle customTargeting;

    private AdManagerAdRequest(String contentUrl, Bundle customTargeting) {
        this.contentUrl = contentUrl;
        this.customTargeting = customTargeting;
    }

    public static final class Builder {
        private String contentUrl;
        private final Bundle customTargeting = new Bundle();

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(contentUrl, new Bundle(customTargeting));
        }
    }
}
