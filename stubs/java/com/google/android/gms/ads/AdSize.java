// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (not served here).
package com.google.android.gms.ads;

/** Banner size in dp; -1 wide / -2 high mean "fit the screen". */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
