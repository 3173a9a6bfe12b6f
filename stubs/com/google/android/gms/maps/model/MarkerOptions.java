// Stand-in for Google Play services maps' MarkerOptions (the real one needs Google Play services on
// the device): a marker to add to a map.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
