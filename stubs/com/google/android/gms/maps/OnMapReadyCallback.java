// Stand-in for Google Play services maps' OnMapReadyCallback (the real one needs Google Play
// services on the device).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
