// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds (not served here).
// Records every ad request loaded, for tests to read.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobileAds {
    private static final List<AdRequest> LOADED = new ArrayList<>();

    private MobileAds() { }

    /** There is nothing to set up for the placeholder ads. */
    public static void initialize(Context context) { }

    /** Requests loaded by any ad view, oldest first (a copy). */
    public static synchronized List<AdRequest> loadedRequests() {
        return Collections.unmodifiableList(new ArrayList<>(LOADED));
    }

    static synchronized void recordLoad(AdRequest request) {
        LOADED.add(request);
    }

    /** Test helper. */
    public static synchronized void reset() {
        LOADED.clear();
    }
}
