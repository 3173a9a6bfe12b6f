/*
 * Asks for fine location permission and finishes once it is held, passing back any "welcome" extra
 * with RESULT_OK. The button requests directly. The text opens a dialog whose two buttons both
 * request, but the enable button also sets enableRequested, so a later grant records location as
 * user-enabled in UserPreferences. A denial shows a rationale dialog when the system still allows
 * asking, and otherwise a dialog that opens the app's settings page.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obrorix.lib.datamodel.User;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import android.databinding.DataBindingUtil;
import unnamed.ButtonGuidelinesBaseBinding;
import unnamed.MessageDialog;
import unnamed.SessionStore;
import unnamed.UserPreferences;

public class AskLocationActivity extends EmpaActivity {

  /**
   * Taken from the launching intent and echoed back only when set; without it no result is set
   * before finishing.
   */
  private String welcomeMessage;
  /**
   * Set only by the dialog's enable button and read when the grant arrives; the already-granted
   * path in requestLocationPermission does not read it.
   */
  private boolean enableRequested = false;
  @Inject public AnalyticsTracker analytics;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getIntent().hasExtra("welcome")) {
      welcomeMessage = getIntent().getStringExtra("welcome");
    }

    ButtonGuidelinesBaseBinding binding = DataBindingUtil.setContentView(this, 2131558432);

    binding.button.setOnClickListener(this::onRequestPermissionClick);
    binding.textView.setOnClickListener(this::showPermissionDialog);
  }

  private void onRequestPermissionClick(View view) {
    requestLocationPermission();
  }

  private void showPermissionDialog(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View dialogView = getLayoutInflater().inflate(2131558497, null);
    builder.setView(dialogView);
    final AlertDialog dialog = builder.create();
    dialogView.findViewById(2131361871).setOnClickListener(v -> onDialogCancel(dialog, v));
    dialogView.findViewById(2131362072).setOnClickListener(v -> onDialogEnable(dialog, v));
    dialog.show();
  }

  private void onDialogCancel(AlertDialog dialog, View view) {
    requestLocationPermission();
    dialog.dismiss();
  }

  private void onDialogEnable(AlertDialog dialog, View view) {
    this.enableRequested = true;
    requestLocationPermission();
    dialog.dismiss();
  }

  @Override public void onResume() {
    super.onResume();
    if(analytics != null){
      analytics.trackScreen("permission_location");
    }
  }

  private void requestLocationPermission() {
    // Submit permission request
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      // Request code 16 must match the check in onRequestPermissionsResult, or the result is
      // ignored.
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          16);
    } else {
      // permission already granted, leave
      if(welcomeMessage!= null) {
        Intent data = new Intent();
        data.putExtra("welcome", welcomeMessage);
        setResult(RESULT_OK, data);
      }
      finish();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 16) {
      // if cancelled, the results are empty.
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if(enableRequested) {
          // set enable value
          User user = SessionStore.getInstance().getUser();
          UserPreferences.getInstance().setLocationUserEnabled(user.getId(), true);
        }
        if(welcomeMessage!= null) {
          Intent data = new Intent();
          data.putExtra("welcome", welcomeMessage);
          setResult(RESULT_OK, data);
        }
        finish();
      } else {
        boolean showRationale = false;
        // With no permission name in the result, showRationale stays false and the settings dialog
        // is shown. The rationale check is also false after a "don't ask again" denial, which is
        // why that branch points to settings instead of asking again.
        if (permissions.length > 0) {
          showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
              permissions[0]);
        }

        if (showRationale) {
          new MessageDialog.Builder(this)
              .setTitleRes(2131755455)
              .setMessageRes(2131755454)
              .setFlags(true, false)
              .setNegative(2131755120, null)
              .build()
              .show();
        } else {
          new MessageDialog.Builder(this)
              .setTitleRes(2131755458)
              .setMessageRes(2131755457)
              .setPositive(2131755456, () -> openAppSettings())
              .build()
              .show();
        }

      }
    }
  }

  /**
   * Opens the system details screen for this package, where the permission can be granted by hand.
   * This activity does not finish, so the user comes back to this screen.
   */
  private Object openAppSettings() throws Exception {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
    intent.setData(uri);
    this.startActivity(intent);
    return null;
  }
}
