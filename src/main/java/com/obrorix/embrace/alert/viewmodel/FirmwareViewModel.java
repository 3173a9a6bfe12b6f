/*
 * Runs a device firmware update as a state machine held in `state`, which updateUi turns into
 * observable fields and FirmwareUpdateView calls. attach registers on EventBus and waits for an
 * EmbraceInfoHolder event that carries a device name and version. searchFirmware then fetches
 * candidate images: a single entry goes straight to selectFirmware, while several are sorted
 * newest build first and handed to the view to choose. download writes the chosen image to
 * firmware.bin, upgrade hands it to EmbraceManager, and Packet events then report flashing until
 * END records the new firmware on the server and reaches DONE. A 30-second timeout, re-armed by
 * each Packet from a paired device, turns silence into ERROR, and clearData unregisters and stops
 * the timeout thread.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.device.Firmware;
import com.obrorix.lib.datamodel.request.AssignCurrentFirmwareRequest;
import com.obrorix.lib.datamodel.response.DefaultResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.FirmwareResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import unnamed.Packet;
import unnamed.PictureUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.Configuration;
import unnamed.DeviceState;
import unnamed.EmbraceInfoHolder;
import unnamed.EmbraceManager;
import unnamed.ErrorResponses;
import unnamed.FirmwareUpdateView;
import unnamed.SessionStore;
import unnamed.StreamUtils;
import unnamed.TokenManager;
import unnamed.TokenUtils;

public class FirmwareViewModel extends BaseViewModel
{
    /**
     * Directory "firmware" under the injected base directory, created by the constructor; it holds
     * one image file, firmware.bin, which each download replaces.
     */
    private File firmwareDir;
    private AnalyticsTracker analytics;
    private TokenManager authManager;
    private EmbraceApiInterface api;
    private EmbraceManager upgrader;
    private Configuration userIdProvider;

    /**
     * Server id of the paired device as resolved by download and later sent by
     * assignCurrentFirmware; it stays 0 when none of the user's devices matches the paired
     * address.
     */
    private long deviceId;
    /**
     * Set from the latest EmbraceInfoHolder event and replaced by upgrader.getStatus in upgrade;
     * selectFirmware and the list view compare against its firmware version, so it must be set
     * before a list arrives.
     */
    private DeviceState deviceStatus;
    /**
     * Every assignment is followed by updateUi, the one place that maps the state onto the UI.
     */
    private UpgradeState state = UpgradeState.WAIT_EMBRACE;

    /**
     * Layout-bound fields; the int ones hold resource ids (an icon id for subtitle, string ids for
     * the rest), and 0 means no text, as reset and onTimeout use it.
     */
    public final ObservableBoolean finished = new ObservableBoolean(false);
    public final ObservableBoolean reviewEnabled = new ObservableBoolean(false);
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableInt title = new ObservableInt(R.string.title_software_upgrade);
    public final ObservableInt message = new ObservableInt();
    public final ObservableInt errorTitle = new ObservableInt();
    public final ObservableInt errorMessage = new ObservableInt();
    public final ObservableInt statusText = new ObservableInt(R.string.msg_device_fw_version);
    public final ObservableInt subtitle = new ObservableInt();
    public final ObservableField<String> toolbarTitle = new ObservableField<String>();
    /**
     * Shown against maxProgress; both are zeroed by resetProgress.
     */
    public final ObservableInt progress = new ObservableInt(0);
    public final ObservableInt maxProgress = new ObservableInt(0);

    /**
     * Only the most recently scheduled timeout; startTimeout cancels the previous one before
     * storing a new one.
     */
    private ScheduledFuture<?> timeoutTask;
    private Firmware selectedFirmware;
    /**
     * Only waits out the timeout and then posts the real work to the main thread; clearData shuts
     * it down, so the instance can no longer schedule timeouts afterwards.
     */
    private ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void setView(Object view)
    {
        // Casts to FirmwareUpdateView, so any other view type throws ClassCastException.
        attach((FirmwareUpdateView) view);
    }

    @Inject
    public FirmwareViewModel(TokenManager authManager,
                             EmbraceApiInterface api,
                             EmbraceManager upgrader,
                             AnalyticsTracker analytics,
                             File baseDir,
                             Configuration userIdProvider)
    {
        this.api = api;
        this.upgrader = upgrader;
        this.analytics = analytics;
        this.authManager = authManager;

        firmwareDir = new File(baseDir, "firmware");

        this.userIdProvider = userIdProvider;

        // Created here so download can open firmware.bin without checking for the directory.
        if (!firmwareDir.exists())
        {
            firmwareDir.mkdirs();
        }
    }


    public void attach(FirmwareUpdateView view)
    {
        super.setView(view);
        // EventBus rejects a second registration of the same subscriber, and attach can run again
        // for a new view, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        String serial = UserPreferences.getInstance().getPairedEmbraceSerial();
        updateTitle(serial);

        // A re-attach always restarts from waiting for device info, whatever step was reached
        // before.
        state = UpgradeState.WAIT_EMBRACE;
        updateUi();
    }

    @Subscribe
    public void onEvent(EmbraceInfoHolder infoHolder)
    {
        // Only the first usable info event starts a search; once the state has left WAIT_EMBRACE,
        // later events are ignored.
        if (state != UpgradeState.WAIT_EMBRACE)
        {
            return;
        }

        deviceStatus = infoHolder.getEmbraceInfo();
        // Events without a name or firmware version are stored but keep the flow waiting for a
        // complete one.
        if (deviceStatus.getName() == null)
        {
            return;
        }

        if (deviceStatus.getFirmwareVersion() == null)
        {
            return;
        }

        searchFirmware();
    }

    private void updateTitle(String serial)
    {
        int icon = PictureUtils.getIconForSerial(serial);
        // The subtitle is only replaced when an icon id above 0 is found; otherwise it keeps its
        // previous value.
        if (icon > 0)
        {
            subtitle.set(icon);
        }

        // For a serial "X12" the toolbar reads "Embrace - X12".
        toolbarTitle.set(String.format(Locale.ENGLISH, "Embrace - %s", serial));
    }

    @Override
    public void clearData()
    {
        super.clearData();

        // Unregisters first so no further device or packet event can restart the flow or the
        // timeout while it is torn down.
        EventBus.getDefault().unregister(this);
        cancelTimeout();
        timeoutExecutor.shutdownNow();
    }

    private void updateUi()
    {
        // Each view call is guarded by a null check because the view may already be detached when
        // an async result arrives.
        switch (state)
        {
            case WAIT_EMBRACE:
            case SEARCH:
                loading.set(true);
                reviewEnabled.set(false);
                title.set(R.string.title_retrieving_updates);
                message.set(R.string.msg_check_firmware_update);
                analytics.trackEvent("fw_check_update");
                // WAIT_EMBRACE and SEARCH share one screen, so each attach and each search records
                // fw_check_update.
                if (getData() != null) ((FirmwareUpdateView) getData()).hideProgress();
                break;

            case REVIEW:
                loading.set(false);
                reviewEnabled.set(true);
                // Also cancels any pending timeout, so a REVIEW screen can never fail on its own.
                resetProgress();
                title.set(R.string.title_review_changes);
                statusText.set(R.string.msg_pairing_found);
                if (getData() != null) ((FirmwareUpdateView) getData()).hideProgress();
                break;

            case DOWNLOAD:
                // DOWNLOAD and UPGRADE mark a firmware update as in progress; ERROR and DONE clear
                // the mark, and NO_UPDATES leaves it unchanged.
                UserPreferences.getInstance().setUpdatingFirmware(true);
                loading.set(true);
                reviewEnabled.set(false);
                title.set(R.string.title_firmware_update);
                message.set(R.string.msg_downloading_firmware);
                analytics.trackEvent("fw_download_image");
                if (getData() != null) ((FirmwareUpdateView) getData()).onRetry();

                break;

            case UPGRADE:
                UserPreferences.getInstance().setUpdatingFirmware(true);
                loading.set(true);
                title.set(R.string.title_firmware_update);
                reviewEnabled.set(false);
                // Runs for every packet, since onEvent(Packet) re-enters UPGRADE each time.
                analytics.trackEvent("fw_transfering");
                if (getData() != null) ((FirmwareUpdateView) getData()).onRetry();
                break;

            case ERROR:

                // Shows errorTitle and errorMessage, which showError sets before switching here;
                // setting ERROR without them would show stale ids.
                UserPreferences.getInstance().setUpdatingFirmware(false);
                loading.set(false);
                reviewEnabled.set(false);
                resetProgress();
                statusText.set(R.string.msg_device_no_fw);

                if (getData() != null)
                {
                    ((FirmwareUpdateView) getData()).showError(errorTitle.get(), errorMessage.get());
                    ((FirmwareUpdateView) getData()).hideProgress();
                }
                break;

            case DONE:

                UserPreferences.getInstance().setUpdatingFirmware(false);
                loading.set(false);
                reviewEnabled.set(false);
                finished.set(true);

                statusText.set(R.string.msg_disconnect_embrace);
                title.set(R.string.title_firmware_finish);
                if (getData() != null) ((FirmwareUpdateView) getData()).onRetry();
                break;

            case NO_UPDATES:
                loading.set(false);
                reviewEnabled.set(false);
                finished.set(true);
                statusText.set(R.string.msg_device_up_to_date);
                title.set(R.string.title_no_updates);
                if (getData() != null) ((FirmwareUpdateView) getData()).onRetry();
                break;
        }
    }

    public void onActionClicked()
    {

        // One action button whose meaning follows the state: REVIEW starts the download, ERROR
        // retries the search, DONE and NO_UPDATES call the view's showProgress, and other states
        // ignore the click.
        switch (state)
        {
            case REVIEW:
                download();
                break;

            case ERROR:
                searchFirmware();
                break;

            case DONE:
            case NO_UPDATES:
                ((FirmwareUpdateView) getData()).showProgress();

                break;
        }
    }

    public void searchFirmware()
    {
        // SEARCH is entered before the network check so that a missing network ends in ERROR
        // through showError.
        state = UpgradeState.SEARCH;
        updateUi();

        if (!((FirmwareUpdateView) getData()).isNetworkAvailable())
        {
            showError(R.string.error_firmware_title, R.string.error_download_firmware);
            return;
        }

        String token = authManager.getToken();
        User user = SessionStore.getInstance().getUser();
        String pairedEmbrace = UserPreferences.getInstance().getPairedEmbrace();

        // Without a user or token the method returns and the screen stays in SEARCH with its
        // spinner.
        if (user == null || token == null)
        {
            return;
        }

        // This local shadows the deviceId field, so the id found here is only sent with this
        // request; download resolves it again into the field.
        long deviceId = 0;
        for (Device device : user.getDevices())
        {
            String address = TokenUtils.formatMacAddress(device.getBluetoothAddress());
            // Matches the paired address against each device's formatted Bluetooth address; with
            // no paired address or no match the id stays 0.
            if (pairedEmbrace != null && pairedEmbrace.equals(address))
            {
                deviceId = device.getId();
                break;
            }
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // handlers update observable fields and the view.
        api.getDeviceFirmwareList(userIdProvider.getDeviceType(), token, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleResponse(response),
                        throwable -> handleSearchError(throwable)
                );
    }

    private void handleResponse(FirmwareResponse response) throws Exception
    {
        // The payload goes on unchecked; handleFirmwareList calls size() on it, so it must not be
        // null.
        List<Firmware> result = response.getPayload();
        handleFirmwareList(result);
    }

    private void handleSearchError(Throwable error) throws Exception
    {
        RetrofitException error1 = RetrofitException.fromThrowable(error);
        if (error1.getKind() == RetrofitException.ErrorKind.HTTP)
        {
            try
            {
                ErrorResponse errorResponse = error1.convertErrorBody(ErrorResponse.class);
                String url = error1.getUrl();
                String basePath = error1.getRetrofit().baseUrl().url().toString();
                // The base URL prefix is replaced by "/", so only the path after it is logged.
                url = url.replace(basePath, "/");

                Logger2.logResponseError("GET", url, errorResponse);

                // A transient error shows a connection error and returns, leaving the state in
                // SEARCH instead of ERROR.
                if (ErrorResponses.isTransientError(errorResponse))
                {
                    if (getData() != null)
                    {
                        ((FirmwareUpdateView) getData()).showConnectionError();
                    }

                    return;
                }
            }
            catch (Exception e)
            {
                // Other HTTP errors, unparseable bodies and non-HTTP failures all fall through to
                // the generic error below.
                Logger2.logError("Get Firmware list failed - " + error1.getMessage());
            }
        }
        else
        {
            Logger2.logError("Get Firmware list failed - " + error1.getMessage());
        }

        showError(R.string.error_firmware_title, R.string.error_get_firmware);
    }


    private void showError(int title, int message)
    {
        // State and ids are set before updateUi because the ERROR branch reads errorTitle and
        // errorMessage.
        state = UpgradeState.ERROR;
        this.errorMessage.set(message);
        this.errorTitle.set(title);
        updateUi();
    }

    private void handleFirmwareList(List<Firmware> firmwares)
    {
        // An empty list means no update; with one entry the choice is made automatically, and with
        // several the view gets the sorted list and the device's current version.
        if (firmwares.size() == 0)
        {
            state = UpgradeState.NO_UPDATES;
            updateUi();
            return;
        }

        if (firmwares.size() > 1)
        {
            Collections.sort(firmwares, (fw1, fw2) -> compareBuilds(fw1, fw2));
            ((FirmwareUpdateView) getData()).showFirmwareUpdates(deviceStatus.getFirmwareVersion(), firmwares);
        }
        else
        {
            selectFirmware(firmwares.get(0));
        }
    }

    private static int compareBuilds(Firmware fw1, Firmware fw2)
    {
        // Orders by descending build: for builds 5 and 9 as fw1 and fw2 it returns 4, so 5 sorts
        // after 9 and the list reads 9, 5.
        return fw2.getBuild() - fw1.getBuild();
    }


    public void selectFirmware(Firmware firmware)
    {
        // Stored before the version check because download and assignCurrentFirmware use it later;
        // the check compares the image's build with the device's patch number.
        this.selectedFirmware = firmware;
        // the device already runs this version
        if (firmware.getMajorVersion() == deviceStatus.getFirmwareVersion().getMajor()
                && firmware.getMinorVersion() == deviceStatus.getFirmwareVersion().getMinor()
                && firmware.getBuild() == deviceStatus.getFirmwareVersion().getPatch())
        {

            state = UpgradeState.NO_UPDATES;
            updateUi();
            return;
        }
        // REVIEW is entered before the notes are shown, so the screen already has its review
        // layout.
        state = UpgradeState.REVIEW;
        updateUi();

        if (firmware.getNote() != null)
        {
            String html = firmware.getNote();
            // CRLF is replaced first so each Windows line ending becomes one break; replacing "\n"
            // alone would leave a stray "\r". For "a\r\nb\nc" the result is "a<br/>b<br/>c", which
            // goes to the view's showError(String).
            html = html.replace("\r\n", "<br/>");
            html = html.replace("\n", "<br/>").trim();
            if (getData() != null)
            {
                ((FirmwareUpdateView) getData()).showError(html);
            }
        }
    }

    public void download()
    {
        // Entering DOWNLOAD makes isBusy true for as long as the download and the flash run.
        state = UpgradeState.DOWNLOAD;
        updateUi();

        String token = authManager.getToken();
        User user = SessionStore.getInstance().getUser();
        String pairedEmbrace = UserPreferences.getInstance().getPairedEmbrace();

        // Resolved into the field, unlike in searchFirmware, because assignCurrentFirmware sends
        // this id after flashing.
        deviceId = 0;
        for (Device device : user.getDevices())
        {
            String address = TokenUtils.formatMacAddress(device.getBluetoothAddress());
            if (pairedEmbrace != null && pairedEmbrace.equals(address))
            {
                deviceId = device.getId();
                break;
            }
        }

        File target = new File(firmwareDir, "firmware.bin");
        // Removes any earlier image before the request starts.
        if (target.exists())
        {
            target.delete();
        }

        api.getDeviceFirmware(token, deviceId, selectedFirmware.getId())
                .enqueue(new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {

                        // A non-null error body means a non-2xx reply, so no image is written.
                        if (response.errorBody() != null)
                        {
                            showError(R.string.error_firmware_title, R.string.error_get_firmware);
                            return;
                        }

                        InputStream input = null;
                        OutputStream output = null;
                        try
                        {
                            input = response.body().byteStream();

                            File file = new File(firmwareDir, "firmware.bin");
                            output = new FileOutputStream(file);

                            byte[] buffer = new byte[1024];
                            // Copies in 1024-byte chunks until read returns no bytes; a 2500-byte
                            // image is written as 1024, 1024 and 452.
                            for (int read = input.read(buffer); read > 0; read = input.read(buffer))
                            {
                                output.write(buffer, 0, read);
                            }

                            // The absolute path is recorded on the selected Firmware, which is the
                            // object passed on to upgrade.
                            selectedFirmware.setLocalPath(file.getAbsolutePath());

                            // Both streams are closed before the flash starts so the file is
                            // complete on disk.
                            StreamUtils.closeQuietly(output);
                            StreamUtils.closeQuietly(input);

                            upgrade(selectedFirmware);
                            return;

                        }
                        catch (Exception error)
                        {
                        }

                        // Reached only when copying threw; the exception is dropped and the
                        // streams are closed here instead.
                        StreamUtils.closeQuietly(output);
                        StreamUtils.closeQuietly(input);

                        Logger2.logWarning("Error while downloading the firmware");

                        showError(R.string.error_firmware_title, R.string.error_get_firmware);

                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error)
                    {
                        // Transport failures such as no connection end in the same error as a bad
                        // reply.
                        showError(R.string.error_firmware_title, R.string.error_get_firmware);

                    }
                });

    }

    private void upgrade(Firmware firmware)
    {
        String pairedEmbrace = UserPreferences.getInstance().getPairedEmbrace();
        // Fresh status is fetched from EmbraceManager because the device may have changed since
        // the info event; it replaces deviceStatus.
        deviceStatus = upgrader.getStatus(pairedEmbrace);

        // Checked in the order calibrated, bonded, paired, and the first failed check chooses the
        // error titles.
        if (!deviceStatus.isCalibrated())
        {
            showError(R.string.error_firmware_title, R.string.error_no_calibration);
            return;
        }

        if (!deviceStatus.isBonded())
        {
            showError(R.string.error_connection_title, R.string.error_connection_no_bind);
            return;
        }

        if (!deviceStatus.isPaired())
        {
            showError(R.string.error_pairing_title, R.string.error_no_pairing);
            return;
        }

        state = UpgradeState.UPGRADE;
        updateUi();

        // Armed before the update call so a device that never answers still ends in ERROR.
        startTimeout();

        Logger2.logInfo("Firmware upgrade started");
        pairedEmbrace = UserPreferences.getInstance().getPairedEmbrace();
        upgrader.updateFirmware(pairedEmbrace, firmware);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Packet packet)
    {
        // Packets are ignored when no device is paired; every other packet forces UPGRADE and
        // re-arms the 30-second timeout.
        String pairedEmbrace = UserPreferences.getInstance().getPairedEmbrace();
        if (pairedEmbrace == null)
        {
            return;
        }

        state = UpgradeState.UPGRADE;
        updateUi();

        startTimeout();
        switch (packet.getSource())
        {
            case START:
            {
                progress.set(0);
            }
            break;

            case PROGRESS:
            {
                // PROGRESS reports the current step as min out of max.
                short max = packet.getMax();
                short min = packet.getMin();

                progress.set(min);
                maxProgress.set(max);
                message.set(R.string.msg_flashing_firmware);
            }
            break;
            case LOAD_PROGRESS:
            {
                int count = packet.getCount();
                updateUpgradeStage(count);

                // Scaled by 100 against a fixed maximum of 10000; a value of 37.5 shows as 3750 of
                // 10000.
                float value = packet.getValue();
                maxProgress.set(10000);
                progress.set((int) (value * 100));

            }

            break;

            case END:
            {
                // Cancels the timeout that was just re-armed above, so saving the firmware id
                // cannot time out.
                resetProgress();
                assignCurrentFirmware();
            }
            break;

            case ERROR:
                // Only logged; the state stays UPGRADE until the timeout turns it into ERROR 30
                // seconds later.
                Logger2.logWarning("Firmware upgrade got an error");
                break;
        }
    }

    private void updateUpgradeStage(int count)
    {
        // Counts 1, 2 and 3 choose the validating, uncompressing and decrypting messages; any
        // other count leaves the current message.
        switch (count)
        {
            case 1:
                message.set(R.string.msg_validating_firmware);
                analytics.trackEvent("fw_validating");
                break;
            case 2:
                message.set(R.string.msg_uncompressing_firmware);
                analytics.trackEvent("fw_uncompressing");
                break;
            case 3:
                message.set(R.string.msg_decrypting_firmware);
                analytics.trackEvent("fw_decrypting");
                break;
        }
    }


    private void assignCurrentFirmware()
    {
        String token = authManager.getToken();


        // The new-firmware flag is cleared before the request, whatever its outcome.
        UserPreferences.getInstance().setNewFirmware(false);
        message.set(R.string.msg_saving_firmware);
        // Uses the deviceId field resolved in download and the id of the image just flashed;
        // success and most errors both lead to DONE.
        api.setCurrentFirmwareID(token, deviceId, new AssignCurrentFirmwareRequest(selectedFirmware.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onAssignSuccess(response),
                        throwable -> onAssignError(throwable)
                );

    }

    private void onAssignSuccess(DefaultResponse result) throws Exception
    {
        Logger2.logInfo("Firmware upgrade successfully completed");
        finishUpgrade();
    }

    private void onAssignError(Throwable error) throws Exception
    {
        RetrofitException error1 = RetrofitException.fromThrowable(error);
        if (error1.getKind() == RetrofitException.ErrorKind.HTTP)
        {
            try
            {
                ErrorResponse errorResponse = error1.convertErrorBody(ErrorResponse.class);
                String url = error1.getUrl();
                String basePath = error1.getRetrofit().baseUrl().url().toString();
                url = url.replace(basePath, "/");

                Logger2.logResponseError("PUT", url, errorResponse);

                // A transient error with an attached view shows a connection error and returns
                // without finishing, so the state stays UPGRADE.
                if (ErrorResponses.isTransientError(errorResponse) && getData() != null)
                {
                    ((FirmwareUpdateView) getData()).showConnectionError();

                    return;
                }
            }
            catch (Exception e)
            {
                Logger2.logError("Error saving firmware id after upgrade - " + error1.getMessage());
            }
        }
        else
        {
            Logger2.logError("Error saving firmware id after upgrade - " + error1.getMessage());
        }

        // Other errors still finish, because the device itself was flashed even though the server
        // record was not saved.
        finishUpgrade();
    }

    public void reset()
    {
        // DONE is kept; any other state, including NO_UPDATES, becomes ERROR with no title or
        // message.
        if (state == UpgradeState.DONE) return;

        showError(0, 0);
    }

    private void resetProgress()
    {
        // Also cancels the timeout, which is why REVIEW, ERROR and END stop the 30-second watch.
        cancelTimeout();
        maxProgress.set(0);
        progress.set(0);

    }

    private void finishUpgrade()
    {
        analytics.trackEvent("fw_upgrade_done");

        state = UpgradeState.DONE;
        updateUi();
    }

    public boolean isBusy()
    {
        // True only while downloading or flashing.
        return state == UpgradeState.DOWNLOAD || state == UpgradeState.UPGRADE;
    }

    // fails the upgrade when no new event arrives within 30 seconds
    private void startTimeout()
    {
        // Cancelling first keeps at most one pending timeout.
        cancelTimeout();
        // The executor thread only posts onTimeout to the main thread, so showError runs on the
        // same thread as the other handlers.
        timeoutTask = timeoutExecutor.schedule(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> onTimeout()), 30, TimeUnit.SECONDS);
    }

    private void onTimeout()
    {
        Logger2.logInfo("Firmware timed out");
        // Ids of 0 put the screen in ERROR without an error title or message.
        showError(0, 0);
    }

    private void cancelTimeout()
    {
        if (timeoutTask != null)
        {
            // Passing true lets the cancel interrupt the waiting task.
            timeoutTask.cancel(true);
        }
    }

    enum UpgradeState
    {
        WAIT_EMBRACE,
        SEARCH,
        REVIEW,
        DOWNLOAD, UPGRADE, ERROR, DONE, NO_UPDATES
    }
}
