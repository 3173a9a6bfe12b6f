/*
 * Keeps lastLocation filled with the device position while updates run. startLocationUpdates does
 * nothing unless the gps token permission, the user's location setting and fine location
 * permission are all present and no request is active. It then seeds lastLocation from the last
 * known fix and requests high accuracy updates delivered on the main looper. stopLocationUpdates
 * removes that request and clears both the callback and lastLocation.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.support.v4.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationTracker(private val context: Context, private val tokenManager: TokenManager) {
    private var locationCallback: LocationCallback? = null
    private val locationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    var lastLocation: Location? = null

    fun startLocationUpdates() {
        val user = SessionStore.getInstance().user

        if (!this.tokenManager.hasPermission("seizure:gps")) {
            return
        }
        if (!UserPreferences.getInstance().isLocationUserEnabled(user.id)) {
            return
        }
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // A non-null callback marks an active request, so repeated calls never register a second
        // one.
        if (this.locationCallback != null) {
            return
        }

        locationProviderClient.lastLocation.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Only a successful task updates the value, and its result can still be null when
                // no fix is known.
                lastLocation = task.result
            }
        }

        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                // A null result also clears lastLocation.
                lastLocation = locationResult?.lastLocation
            }
        }
        val mLocationRequest = LocationRequest.create()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Updates come about every 5000 ms, and may arrive as often as every 2000 ms when fixes
        // are available sooner.
        mLocationRequest.interval = 5000
        mLocationRequest.fastestInterval = 2000
        locationProviderClient.requestLocationUpdates(mLocationRequest, this.locationCallback!!, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        if (this.locationCallback != null) {
            locationProviderClient.removeLocationUpdates(this.locationCallback!!)
            this.locationCallback = null
            this.lastLocation = null
        }
    }
}
