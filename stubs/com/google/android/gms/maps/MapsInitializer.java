// Stand-in for Google Play services maps' MapsInitializer (the real one needs Google Play services
// on the device). The real one readies the maps SDK before a map exists; these stand-ins need no
// setup, so there is nothing to do.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
