/*
 * Runs two checks on each broadcast once the network is up. The first asks whether the paired
 * device has newer firmware: it finds the paired device's id among the user's devices, fetches the
 * firmware list, and posts a sticky FirmwareUpdate event for the first newer entry. The second
 * asks whether the installed app build is below the minimum from remote configuration: it
 * refreshes RemoteConfig, compares the stored minimum with a fixed current build, and posts
 * UpdateAvailableEvent when the app is older. Both results are also saved as flags in
 * UserPreferences.
 */
package com.obrorix.embrace.alert.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.device.Firmware;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.FirmwareResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import dagger.android.DaggerBroadcastReceiver;

import java.util.List;

import javax.inject.Inject;

import unnamed.AppUtils;
import unnamed.Configuration;
import unnamed.SessionStore;
import unnamed.EmbraceManager;
import unnamed.DeviceState;
import unnamed.Logger2;
import unnamed.TokenUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import unnamed.UserPreferences;
import unnamed.UpdateAvailableEvent;
import unnamed.FirmwareUpdate;
import unnamed.RemoteConfig;
import unnamed.TokenManager;

public class VersionChecker extends DaggerBroadcastReceiver {

    @Inject
    public EmbraceApiInterface embraceApi;

    @Inject
    public TokenManager tokenProvider;

    @Inject
    public EmbraceManager versionStore;

    @Inject
    public Configuration deviceTypeProvider;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, because it injects the four fields that the checks below use.
        super.onReceive(context, intent);
        Log.d("VersionChecker", "onReceive");

        // Free cache storage of 5 MB or less is only logged, and the checks still run.
        if (AppUtils.getFreeStorageMb(context.getCacheDir()) <= 5f)
            Logger2.logWarning("The phone has low storage capacity");

        if (!AppUtils.isNetworkAvailable(context)) {
            Logger2.logWarning("VersionChecker - Connection missing");
            return;
        }

        String mac = UserPreferences.getInstance().getPairedEmbrace();
        // The stored state for the paired MAC address supplies the current firmware version for
        // the comparison.
        DeviceState deviceState = versionStore.getStatus(mac);

        // The firmware request is made only when the current patch number is nonzero. It is
        // asynchronous, so the app build check below runs without waiting for it.
        if (deviceState.getFirmwareVersion().getPatch() != 0) {
            checkFirmwareUpdate(deviceState);
        }

        try {
            // An exception from the refresh, or any other exception in this block not caught by
            // the inner handler, reaches the outer catch and logs a configuration error.
            RemoteConfig.refresh();

            String minVersion = UserPreferences.getInstance().getAndroidBuild();

            // With no minimum build stored there is nothing to compare, and the newApp flag keeps
            // its earlier value.
            if (minVersion == null) {
                return;
            }

            try {
                // The flag is cleared before parsing, so a minimum that is not a number leaves it
                // false and only logs the parse error.
                UserPreferences.getInstance().setNewApp(false);

                int minimumBuild = Integer.parseInt(minVersion);
                int currentBuild = 18102515;

                // Example: a stored minimum of 18102516 is one above the current build. The flag
                // is then set, the minimum is saved, any earlier dismissal is reset and
                // UpdateAvailableEvent is posted. An equal or lower minimum changes nothing beyond
                // the cleared flag.
                if (currentBuild < minimumBuild) {
                    UserPreferences.getInstance().setNewApp(true);
                    UserPreferences.getInstance().setNewAppDaysVersion(minimumBuild);
                    UserPreferences.getInstance().setDismissedNewApp(false);

                    EventBus.getDefault().post(new UpdateAvailableEvent());
                }
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }

        } catch (Exception e) {
            Logger2.logError("VersionChecker - Unable to get the configuration");
        }

    }

    private void checkFirmwareUpdate(DeviceState deviceState) {
        String accessToken = tokenProvider.getToken();
        User currentUser = SessionStore.getInstance().getUser();

        long deviceId = 0L;
        String paired = UserPreferences.getInstance().getPairedEmbrace();

        // The flag is reset before the early returns. A run with no token, user or pairing
        // therefore leaves it false until a response reports newer firmware.
        UserPreferences.getInstance().setNewFirmware(false);

        if (accessToken == null || currentUser == null || paired == null) {
            return;
        }

        // Each device's address is formatted before it is compared with the stored pairing. If no
        // device matches, deviceId stays 0 and the request is sent with 0.
        for (Device device : currentUser.getDevices()) {

            String currentAddress = TokenUtils.formatMacAddress(device.getBluetoothAddress());
            if (paired.equals(currentAddress)) {
                deviceId = device.getId();
                break;
            }
        }

        embraceApi.getDeviceFirmwareList(deviceTypeProvider.getDeviceType(), accessToken, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        firmwareResponse -> {
                            // Runs on the main thread, so the preferences and EventBus calls
                            // inside happen there.
                            notifyIfNewerFirmware(deviceState, firmwareResponse);
                        },
                        throwable -> {
                            handleFirmwareError(throwable);
                        }
                );
    }

    /**
     * The first entry in payload order that passes all three checks is announced, and the rest are
     * ignored. Compared by major, then minor, then build, the version must be strictly higher than
     * the current one.
     */
    private static void notifyIfNewerFirmware(DeviceState deviceState, FirmwareResponse firmwareResponse) throws Exception {
        List<Firmware> latestVersions = firmwareResponse.getPayload();

        if (latestVersions == null) return;

        for (Firmware latest : latestVersions) {
            // Example with current version 1.2.5: 0.9.9 is skipped here, and 1.1.9 is skipped at
            // the minor check. 1.2.5 is skipped at the build check since 5 <= 5, while 1.2.6,
            // 1.3.0 and 2.0.0 all pass.
            if (latest.getMajorVersion() < deviceState.getFirmwareVersion().getMajor())
                continue;

            boolean majorHigher = latest.getMajorVersion() > deviceState.getFirmwareVersion().getMajor();
            if (!majorHigher && latest.getMinorVersion() < deviceState.getFirmwareVersion().getMinor())
                continue;

            boolean minorHigher = majorHigher || latest.getMinorVersion() > deviceState.getFirmwareVersion().getMinor();
            if (!minorHigher && latest.getBuild() <= deviceState.getFirmwareVersion().getPatch())
                continue;

            // Sticky posting keeps the last FirmwareUpdate, so a subscriber that registers later
            // still receives it.
            UserPreferences.getInstance().setNewFirmware(true);
            UserPreferences.getInstance().setDismissedNewFirmware(false);
            EventBus.getDefault().postSticky(new FirmwareUpdate(latest));

            return;
        }
    }

    private static void handleFirmwareError(Throwable throwable) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(throwable);

        // Only HTTP errors have an error body and URL to log. Every other failure logs just the
        // error's message.
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                String method = "GET";
                String url = error.getUrl().replace(error.getRetrofit().baseUrl().url().toString(), "/");
                Logger2.logResponseError(method, url, errorResponse);
            } catch (Exception exception) {
                Logger2.logWarning("VersionChecker - error - " + exception.toString() + " - " + exception.getMessage());
            }
        } else {
            Logger2.logWarning("VersionChecker - error - " + error.getMessage());
        }
    }
}
