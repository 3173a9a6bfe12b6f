/*
 * Full-screen activity that shows an incoming caregiver alert, even over the lock screen, and
 * animates a cancel progress bar. It registers with CaregiverAlertManager; each onAlertsChanged
 * stores the alert and replaces the shown ConfirmationDialog while the activity is resumed.
 * onResume shows the held alert when the view model's sentVisible flag is set. onScrolled drives
 * the cancel bar, and onResume2 schedules a return to MainActivity five minutes after a stored
 * ongoing-alert timestamp.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.viewmodel.AlertDetectedViewModel;

import java.util.Date;

import javax.inject.Inject;

import unnamed.AlertDetectedBaseBinding;
import unnamed.AnalyticsTracker;
import android.databinding.DataBindingUtil;
import unnamed.CaregiverAlertManager;
import unnamed.ConfirmationDialog;
import unnamed.DeviceEventWithCaregivers;
import unnamed.DialogView;
import unnamed.ManagerCallback;
import unnamed.MessageDialog;
import unnamed.ScreenView;
import unnamed.SeekableView;
import unnamed.UserPreferences;

public class AlertDetectedActivity extends AppCompatActivity implements
    ScreenView, ManagerCallback, SeekableView {

  private static final String TAG = "AlertDetectedActivity";

  @Inject public AnalyticsTracker analytics;
  @Inject public CaregiverAlertManager alertRouter;
  @Inject public AlertDetectedViewModel viewModel;

  private AlertDetectedBaseBinding binding;
  private DialogView currentAlertView;
  /**
   * True between onResume and onPause. showAlert does nothing while it is false, so an alert that
   * arrives in the background appears on a later onResume only when sentVisible is set.
   */
  private boolean resumed;
  /**
   * Latest alert from the manager; onResume falls back to the manager's held alert only if none
   * was delivered here.
   */
  private DeviceEventWithCaregivers alertData;
  /**
   * onDestroy cancels only this handler's callbacks, such as the delayed exit from onResume2;
   * animateProgress posts on separate Handlers.
   */
  private Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate");
    // These flags let the alert appear over the keyguard, turn the screen on and hide the status
    // bar.
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    binding = DataBindingUtil.setContentView(this, 2131558430);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    binding.setViewModel(viewModel);

    binding.caregiverList.setLayoutManager(layoutManager);

    // The bar's maximum is the alert timeout preference, so the progress that animateProgress sets
    // is measured against that timeout.
    binding.cancelProgress.setMax(UserPreferences.getInstance().getAlertDetectedTimeout());

    // Registered here and removed in onDestroy, so callbacks can arrive while paused; showAlert
    // filters them through resumed.
    alertRouter.addManagerCallback(this);
  }

  @Override public void onResume() {
    super.onResume();
    Log.d(TAG, "onResume");
    resumed = true;
    viewModel.bindView(this);
    if(viewModel.sentVisible.get()) {
      if(alertData == null) {
        alertData = alertRouter.getAlertHolder();
      }
      showAlert();
    }
  }

  @Override public void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override public void onDestroy() {
    Log.d(TAG, "onDestroy");
    alertRouter.removeManagerCallback(this);
    handler.removeCallbacksAndMessages(null);
    viewModel.clearData();
    super.onDestroy();
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.d(TAG, "onNewIntent");
    setIntent(intent);
  }

  @Override public void onStop() {
    super.onStop();
    Log.d(TAG, "onStop");
    viewModel.clearData();
  }

  @Override public void onBackPressed() {
    //do nothing
  }

  @Override public void onSizeChanged(int titleRes, int messageRes) {
    new MessageDialog.Builder(this)
        .setTitleRes(titleRes)
        .setMessageRes(messageRes)
        .setFlags(true, false)
        .setNegative(2131755120,
            () -> dismissAndExit())
        .build()
        .show();
  }

  private Object dismissAndExit() throws Exception {
    exitToMain();
    return null;
  }

  public void exitToMain() {
    // Clearing the timestamp keeps onResume2 from scheduling another exit after a restart.
    UserPreferences.getInstance().setOngoingAlertTimeout(0);
    Intent i = new Intent(this, MainActivity.class);
    // These flags bring an existing MainActivity forward and clear the activities above it;
    // finishAndRemoveTask then also removes this alert's task from recents.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
    finishAndRemoveTask();
  }

  @Override public void onScrolled(int dx, int dy) {
    new Handler().post(() -> animateProgress(dy));
  }

  private void animateProgress(int dy) {
    // Animates from one step below dy up to dy over 100 ms; for example dy 12 animates progress 11
    // to 12. dx is unused.
    ObjectAnimator animation = ObjectAnimator.ofInt(binding.cancelProgress, "progress", dy - 1, dy);
    animation.setDuration(100);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.start();
  }

  @Override public void onProgress(int dx, int dy) {

  }

  @Override public boolean isNetworkAvailable() {
    return false;
  }

  @Override public void onDone() {

  }

  @Override public void showConnectionError() {
    onProgress(R.string.error_connection_title, R.string.error_generic);
  }

  @Override public void onShow() {

  }

  @Override public void onHide() {

  }

  @Override public void onResume2() {
    // start in case of restart
    if(UserPreferences.getInstance().getOngoingAlertTimeout() > 0) {
      long now = new Date().getTime();
      // 5 * 60 * 1000 = 300000 ms. A timestamp older than this window is stale, so it is cleared
      // and no exit is scheduled.
      if(UserPreferences.getInstance().getOngoingAlertTimeout() + 5l*60l*1000l < now) {
        UserPreferences.getInstance().setOngoingAlertTimeout(0);
        return;
      }
      // Time left in the window: a timestamp set 2 minutes ago gives 300000 - 120000 = 180000 ms
      // until exitToMain.
      long delay = 5l*60l*1000l - (now - UserPreferences.getInstance().getOngoingAlertTimeout());
      handler.postDelayed(this::exitToMain, delay);
    }
  }

  @Override public void onAlertsChanged(DeviceEventWithCaregivers alertData) {
    this.alertData = alertData;
    showAlert();
  }

  private void showAlert() {
    if(alertData == null){
      return;
    }
    if(!resumed){
      return;
    }
    // The earlier confirmation is hidden first so it does not stay on screen under the new one.
    if(currentAlertView != null && currentAlertView.isShowing()) {
      currentAlertView.hide();
    }
    currentAlertView = new ConfirmationDialog(this, alertData);
    currentAlertView.show();
  }
}
