// Stand-in for Google Play services' Api (the real one needs Google Play services on the device):
// names one API that a GoogleApiClient connects to, e.g. LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
