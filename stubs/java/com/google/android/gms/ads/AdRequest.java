// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (not served here).
package com.google.android.gms.ads;

public class AdRequest {
    private final String contentUrl;

    protected AdRequest(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(contentUrl);
        }
    }
}
