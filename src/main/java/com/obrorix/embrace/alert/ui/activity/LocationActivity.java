/*
 * Shows a map centred on a location passed in the launch intent or, when none is passed, on the
 * phone's last known location. onCreate reads the LAT, LONG and ACC extras into nullable fields
 * and binds the toolbar and text views. It then asks the map fragment for its map asynchronously,
 * and all drawing happens later in onMapReady. With coordinates, onMapReady adds a marker, a
 * circle sized by the accuracy, an accuracy text and a reverse-geocoded address. Without them it
 * hides the location panel and, if fine location permission is granted, moves to the last fix. The
 * info menu item shows a different dialog depending on whether coordinates are present.
 */
package com.obrorix.embrace.alert.ui.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.location.LocationServices;
import unnamed.LocationTooltipDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import unnamed.TooltipDialog;

/**
 * An activity to visualize the current watch location
 */
public class LocationActivity extends EmpaActivity
    implements OnMapReadyCallback {

    /**
     * The latitude
     */
    private Double latitude = null;

    /**
     * The longitude
     */
    private Double longitude = null;

    /**
     * The accuracy
     */
    private Integer accuracy = null;

    /**
     * The placeholder text
     */
    private TextView placeholderText;
    /**
     * The location panel
     */
    private View locationPanel;
    /**
     * The address
     */
    private TextView addressText;

    /**
     * The distance
     */
    private TextView distanceText;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558440);

        // Only LAT is checked; when it is present, a missing LONG defaults to 0.0 and a missing
        // ACC to 0. As a result, accuracy is non-null exactly when latitude is.
        if (getIntent() != null && getIntent().hasExtra("LAT")) {
            // get the data
            latitude = getIntent().getDoubleExtra("LAT", 0.0f);
            longitude = getIntent().getDoubleExtra("LONG", 0.0f);
            accuracy = getIntent().getIntExtra("ACC", 0);
        }
        Toolbar toolbar = (Toolbar) findViewById(2131362360);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(2131362361);
        titleView.setText(getTitle());

        placeholderText = (TextView) findViewById(2131362089);
        locationPanel = findViewById(2131362086);
        addressText = (TextView) findViewById(2131362088);
        distanceText = (TextView) findViewById(2131362087);

        // enable up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The map arrives later in onMapReady, which writes to the views bound above, so they must
        // be looked up before this call.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362095);
        mapFragment.getMapAsync(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == 2131362100) {
            // For the info item, the dialog depends on whether the intent carried coordinates; the
            // event is consumed in both cases.
            if (latitude != null && longitude != null) {
                showInfoDialog();
            } else{
                showMessageDialog(2131231221, 2131755327, 2131755326, 2131755325);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(2131623938, menu);
        return true;
    }

    /**
     * Displays the information dialog
     *
     * @param iconResourceId the icon
     * @param title          the title of the dialog
     * @param description    the description in the dialog
     * @param button         the button text
     */
    private void showMessageDialog(int iconResourceId, int title, int description, int button) {
        TooltipDialog dialog = TooltipDialog.newInstance(iconResourceId, title, description, button);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Show the location disclaimer tooltip
     */
    private void showInfoDialog() {
        LocationTooltipDialog dialog = LocationTooltipDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "");
    }

    /*
     * (non-Javadoc)
     *
     * @see OnMapReadyCallback#onMapReady(GoogleMap)
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // Compass, rotation, tilt and the map toolbar are turned off, while zoom controls and
        // pinch zoom stay on.
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);

        // if no data are available, ask for current location
        final GoogleMap mapHandle = map;
        // mapHandle is a final copy of the map so that the success lambda below can capture it.
        if (latitude == null || longitude == null) {
            locationPanel.setVisibility(View.GONE);
            // Without permission the method returns early, leaving the placeholder text visible
            // and the camera at its default position.
            if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return;
            }
            // getLastLocation can deliver null, which moveCameraToLocation ignores; failures go to
            // ignoreError, which does nothing.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(location -> {
                    moveCameraToLocation(mapHandle, location);
                })
                .addOnFailureListener(e -> ignoreError(e));
        } else {
            placeholderText.setVisibility(View.GONE);
            LatLng latLng = new LatLng(latitude, longitude);
            // Zoom level 15 is used here and in moveCameraToLocation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            MarkerOptions marker = new MarkerOptions().position(latLng);
            map.addMarker(marker);

            // The radius is in metres and equals the accuracy; ACC 50 draws a 50 m circle. Fill
            // and stroke share the same translucent colour, and the stroke width is 0.
            CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .strokeWidth(0.0F)
                .fillColor(Color.parseColor("#80B4CAF1"))
                .strokeColor(Color.parseColor("#80B4CAF1")).radius((double) accuracy.intValue());
            map.addCircle(circleOptions);
            // The accuracy is passed as text into the format string, so 50 becomes "50".
            String distanceMessage = getResources().getString(2131755381, accuracy + "");
            distanceText.setText(distanceMessage);
            // show address
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // Asks for at most one address; any exception from the geocoder shows the fallback
                // string set in the catch block.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    ArrayList<String> addressFragments = new ArrayList<String>();
                    // getMaxAddressLineIndex is -1 when the address has no lines, so the list
                    // stays empty and the joined text is blank.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                        addressFragments.add(address.getAddressLine(i));
                    String addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
                    this.addressText.setText(addressText);
                }
            } catch (Exception e) {
                addressText.setText(2131755384);

            }
        }
    }

    private static void ignoreError(Exception e) {
    }

    /**
     * Move the map at the specified location
     *
     * @param map      the map instance
     * @param location the location taken as GPS fix
     */
    private void moveCameraToLocation(GoogleMap map, Location location) {
        // Covers a null fix from getLastLocation.
        if (location == null || map == null) {
            return;
        }
        // The permission is checked again because setMyLocationEnabled requires location
        // permission and throws a SecurityException without it.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        map.setMyLocationEnabled(true);
    }
}
