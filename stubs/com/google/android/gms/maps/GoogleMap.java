// Stand-in for Google Play services maps' GoogleMap (the real one needs Google Play services on
// the device): the camera, markers and circles of the map that a MapView shows. The view's content
// description tells what the map shows; a tap on the view is a map click at the camera target.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;

    GoogleMap(View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(target);
            }
        });
        show();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        show();
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        show();
    }

    public void addCircle(CircleOptions circle) {
        circles.add(circle);
        show();
    }

    public void clear() {
        markers.clear();
        circles.clear();
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    private void show() {
        StringBuilder s = new StringBuilder("Map at " + target + " zoom " + zoom);
        for (MarkerOptions m : markers) {
            s.append(", marker at ").append(m.getPosition());
        }
        for (CircleOptions c : circles) {
            s.append(", circle of ").append(c.getRadius()).append(" m at ").append(c.getCenter());
        }
        view.setContentDescription(s.append(myLocationEnabled ? ", my location shown" : ""));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
