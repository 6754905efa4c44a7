// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnMapsSdkInitializedCallback (the SDK is not served here).
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
