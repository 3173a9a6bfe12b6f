// Stand-in for Google Play services' ConnectionResult (the real one needs Google Play services on
// the device): why a GoogleApiClient could not connect. The stand-in client always connects, so
// none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
