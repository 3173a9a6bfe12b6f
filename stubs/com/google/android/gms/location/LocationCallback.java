// Stand-in for Google Play services' LocationCallback (the real one needs Google Play services on
// the device): receives the location updates requested from a FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
