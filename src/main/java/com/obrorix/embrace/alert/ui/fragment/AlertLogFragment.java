/*
 * Shows one alert event on a screen with a map, an editable note and an editable duration. The
 * event comes from the activity's intent and is handed to the injected view model. The view model
 * is attached to this view in onResume and cleared in onPause. The map view gets every lifecycle
 * callback and its own saved-state bundle forwarded to it. The map is only requested after the
 * location client connects in onStart; onMapReady then stores it and draws the seizure location.
 * The note and duration dialogs pass the edited values to the view model and log an analytics
 * event, and onNext closes the activity with an OK result.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.LocationActivity;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.google.android.gms.maps.model.LatLng;
import com.shawnlin.numberpicker.NumberPicker;

import javax.inject.Inject;

import unnamed.AlertLogBinding;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.common.ConnectionResult;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import unnamed.ScreenView;
import unnamed.WizardView;

public class AlertLogFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ScreenView, WizardView {

    @Inject
    public AlertLogViewModel viewModel;
    @Inject
    public AnalyticsTracker analytics;

    private AlertLogBinding binding;
    /**
     * Built once in onCreateView and reused if the view is created again. It is connected in
     * onStart and disconnected in onStop, and its onConnected callback is what starts loading the
     * map.
     */
    private GoogleApiClient googleApiClient;
    private ProgressDialog progressDialog;
    /**
     * Stays null until onMapReady runs, and updateMap returns early while it is null.
     */
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_log, container, false);
        binding.setViewModel(viewModel);

        // The map view keeps its own state in a nested bundle under "MapViewBundleKey", which
        // onSaveInstanceState writes. A null bundle means a fresh start for the map.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        binding.mapView.onCreate(mapViewBundle);

        // The null check keeps an existing client, so a recreated view does not register a second
        // set of callbacks.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The event is only set when the intent has an "ALERT" extra and the parcelable in it is
        // non-null. Otherwise the view model keeps whatever it held before.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("ALERT")) {
            final DeviceEvent event = getActivity().getIntent().getExtras().getParcelable("ALERT");
            if (event != null) {
                viewModel.setEvent(event);
            }
        }

        analytics.trackScreen("alert_show");
    }

    @Override
    public void onStart() {
        // Connecting here leads to onConnected, which asks the map view for its map, so the map is
        // only drawn while the fragment is started.
        googleApiClient.connect();
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismisses any open progress dialog before the fragment and its map view are torn down.
        onHide();
        super.onDestroy();
        binding.mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        // Attaching on resume and clearing on pause keeps the view model linked only while the
        // screen is in the foreground.
        viewModel.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
        viewModel.clearData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses a map bundle that is already in outState and creates one only if it is missing,
        // so the map view always has a bundle to write into.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
        binding.mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onMapReady(GoogleMap receivedMap) {
        map = receivedMap;
        updateMap();
    }

    @Override
    public void updateMap() {
        // Also reachable through the view interface the view model holds. It does nothing until
        // the map exists, the event has a seizure, and hasLocation is true, so callers may invoke
        // it at any time.
        if (map == null || viewModel.getEvent() == null || viewModel.getEvent().getSeizure() == null || !viewModel.hasLocation.get()) {
            return;
        }

        // Turns off the built-in controls so the map acts as a static preview; taps are handled by
        // the click listener set below.
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        final LatLng location = new LatLng(
                viewModel.getEvent().getSeizure().getLocationLatitude(),
                viewModel.getEvent().getSeizure().getLocationLongitude());

        // Zoom level 15 centres on the seizure point. clear() removes the marker and circle from
        // any earlier call, so repeated updates do not stack shapes.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));
        map.clear();
        map.addMarker(new MarkerOptions().position(location));
        // Stroke and fill share one colour and the stroke width is 0, so only the filled area
        // shows. The radius is the location accuracy truncated to an int; for example, an accuracy
        // of 23.7 gives a radius of 23.
        map.addCircle(new CircleOptions()
                .center(location)
                .strokeWidth(0.0F)
                .strokeColor(Color.parseColor("#80B4CAF1"))
                .fillColor(Color.parseColor("#80B4CAF1"))
                .radius((double) viewModel.getEvent().getSeizure().getLocationAccuracy().intValue()));

        // Any tap on the map opens the full location screen.
        map.setOnMapClickListener(this::openLocationActivity);
    }

    /**
     * The tapped point is ignored; the extras always carry the event's stored latitude, longitude
     * and accuracy.
     */
    private void openLocationActivity(LatLng latLng) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("LAT", viewModel.getEvent().getSeizure().getLocationLatitude());
        intent.putExtra("LONG", viewModel.getEvent().getSeizure().getLocationLongitude());
        intent.putExtra("ACC", viewModel.getEvent().getSeizure().getLocationAccuracy());
        startActivity(intent);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The map arrives asynchronously in onMapReady.
        binding.mapView.getMapAsync(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onNext() {
        // Returns RESULT_OK to the activity that started this one and closes the screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * A transient error while saving: the change was not stored, so the user is told to try again.
     */
    @Override
    public void onSkip() {
        onProgress(R.string.error_generic_title, R.string.error_generic);
    }

    @Override
    public void onShow() {
        progressDialog = DialogUtils.showProgressDialog(getActivity(), 2131755617);
    }

    @Override
    public void onHide() {
        // Safe to call before onShow or twice, because of the null and isShowing checks.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
        // Pre-fills the field with the current note, so saving without edits writes the same text
        // back.
        editText.setText(viewModel.noteText.get());
        editText.requestFocus();

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.cancelButton).setOnClickListener(v -> dismissDialog(dialog, v));
        dialogView.findViewById(R.id.saveButton).setOnClickListener(v -> saveDescription(dialog, editText, v));
        // Keeps the soft keyboard open as soon as the dialog appears, to match the focused field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void saveDescription(AlertDialog dialog, EditText editText, View view) {
        dialog.dismiss();
        // The dialog is dismissed first; the note goes to the view model as whatever text the
        // field holds, empty included.
        viewModel.updateNote(editText.getText().toString());

        analytics.trackEvent("alert_add_descriptions");
    }

    @Override
    public void showDurationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker, null);

        final NumberPicker minutePicker = (NumberPicker) dialogView.findViewById(R.id.minutePicker);
        final NumberPicker secondPicker = (NumberPicker) dialogView.findViewById(R.id.secondPicker);

        // Minutes range from 0 to 30 and seconds from 0 to 59, and the pickers start at 0:30. The
        // largest duration that can be picked is 30·60+59 = 1859 seconds.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(30);
        minutePicker.setValue(0);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(30);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.cancelButton).setOnClickListener(v -> dismissDialogOnly(dialog, v));
        dialogView.findViewById(R.id.saveButton).setOnClickListener(v -> saveDuration(dialog, minutePicker, secondPicker, v));
        dialog.show();
    }

    private static void dismissDialogOnly(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void saveDuration(AlertDialog dialog, NumberPicker minutePicker, NumberPicker secondPicker, View v) {
        dialog.dismiss();
        final int minutes = minutePicker.getValue();
        final int seconds = secondPicker.getValue();
        // Converts the picker values to seconds; for example, 2 minutes and 15 seconds gives
        // 2·60+15 = 135.
        final int totalSeconds = minutes * 60 + seconds;

        viewModel.updateDuration(totalSeconds);

        analytics.trackEvent("alert_add_duration");
    }
}
