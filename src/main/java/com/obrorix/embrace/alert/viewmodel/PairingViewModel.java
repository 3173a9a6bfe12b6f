/*
 * Runs Embrace pairing as a state machine over PairingState, and updateView projects each state
 * onto the bound observables. A 10 second BLE scan gathers devices whose address starts with EB
 * into foundEmbraces, keyed by serial. selectDevice then pairs with the only match or asks the
 * view to choose. onDeviceFound either bonds when the serial is known, or connects to read the
 * serial. registerPairedDevice finishes by matching the serial against the user's stored devices
 * or posting it to the server and reloading the user. Scan and bonding timeouts fire on two
 * separate single-thread executors, not on the main thread.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.request.DevicePairingRequest;
import com.obrorix.lib.datamodel.response.DevicePairingResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.UserResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import unnamed.PictureUtils;
import unnamed.SessionStore;
import unnamed.ByteUtils;
import unnamed.ErrorResponses;
import unnamed.Logger2;
import unnamed.TokenUtils;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleConnection;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.TokenManager;
import unnamed.BleScanView;
import com.polidea.rxandroidble2.RxBleClient;

public class PairingViewModel extends BaseViewModel<BleScanView> {

    private EmbraceApiInterface api;
    private RxBleClient scanner;
    private AnalyticsTracker analytics;

    public final ObservableBoolean busy = new ObservableBoolean(false);
    public final ObservableBoolean paired = new ObservableBoolean(false);
    public final ObservableInt title = new ObservableInt(R.string.find_embrace);
    public final ObservableInt subtitle = new ObservableInt();
    public final ObservableInt errorText = new ObservableInt();
    public final ObservableInt buttonText = new ObservableInt(R.string.start);
    public final ObservableInt iconRes = new ObservableInt();
    public final ObservableField<String> deviceName = new ObservableField<>();
    /**
     * The scan subscription is nulled through doOnDispose. The connection subscription is only
     * assigned. The registration subscription is disposed in clearData.
     */
    private Disposable scanSubscription;
    private Disposable connectionSubscription;
    private Disposable registrationSubscription;
    private PairingState state = PairingState.IDLE;
    /**
     * Cleared at each scan start. onDeviceFound or onSerialRead sets it, and registerPairedDevice
     * does nothing while it is null.
     */
    private String serialNumber;
    private final TokenManager sessionStore;
    private ScheduledFuture<?> scanTimeout;
    private ScheduledFuture<?> pairingTimeout;
    /**
     * Insertion-ordered and keyed by serial, so a device seen again under the same serial replaces
     * the stored device but keeps its position.
     */
    private LinkedHashMap<String, RxBleDevice> foundEmbraces = new LinkedHashMap<>();
    /**
     * Timeout callbacks run on these executor threads, so setError and updateView can be reached
     * off the main thread.
     */
    private ScheduledExecutorService pairingExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledExecutorService scanExecutor = Executors.newSingleThreadScheduledExecutor();

    @Inject
    public PairingViewModel(TokenManager sessionStore, EmbraceApiInterface api, RxBleClient scanner, AnalyticsTracker analytics) {

        this.api = api;
        this.scanner = scanner;
        this.analytics = analytics;
        this.sessionStore = sessionStore;
    }

    /**
     * SCANNING and IDLE leave the title alone, while ERROR also blanks the device name, shows the
     * red icon and passes the current errorText to the view.
     */
    private void updateView() {
        switch (state) {
            case SCANNING:
                busy.set(true);
                subtitle.set(R.string.please_wait);
                break;
            case PAIRING:
            case REGISTERING:
                busy.set(true);
                title.set(R.string.pairing);
                subtitle.set(R.string.please_wait_and_include);
                break;
            case ERROR:
                deviceName.set("");
                iconRes.set(R.drawable.embrace_device_red);
                busy.set(false);
                title.set(R.string.error);
                buttonText.set(R.string.try_again);
                if (getData() != null) {
                    getData().showError(R.string.pairing_failed, errorText.get());
                }
                break;
            case IDLE:
                busy.set(false);
                buttonText.set(R.string.start);
                break;
            case DONE:
                paired.set(true);
                busy.set(false);
                buttonText.set(R.string.done);
                title.set(R.string.paired_success);
                break;

        }
    }

    /**
     * IDLE and ERROR both start a new scan, DONE hands control to the view, and the busy states
     * ignore the action.
     */
    public void onPrimaryAction() {
        switch (state) {
            case IDLE:
                startScan();
                break;
            case ERROR:
                startScan();
                break;
            case DONE:
                if (getData() != null) {
                    getData().onScanStart();
                }
                break;
        }
    }

    /**
     * errorText is set before updateView, because the ERROR branch reads it for the view's error
     * dialog. Callers with no specific message pass 0.
     */
    private void setError(int error) {
        state = PairingState.ERROR;
        errorText.set(error);
        updateView();
    }

    /**
     * Stops the scan and both timeouts. Any state other than DONE ends in ERROR with no message,
     * including when nothing was running.
     */
    public void cancel() {
        if (scanSubscription != null) {
            scanSubscription.dispose();
        }
        cancelScanTimeout();
        cancelPairingTimeout();
        if (state == PairingState.DONE) {
            return;
        }
        setError(0);
    }

    /**
     * Does nothing while the view reports it is not ready. The filter is empty, so every
     * advertiser is delivered and onScanResult does the filtering. The 10 second timeout is
     * re-armed after the subscription starts.
     */
    public void startScan() {
        if (getData() != null && !getData().isReady()) {
            return;
        }
        serialNumber = null;
        state = PairingState.SCANNING;
        updateView();

        analytics.trackEvent("pairing_scan");

        scanSubscription = scanner.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(1)
                        .build(),
                new ScanFilter.Builder()
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::clearScanSubscription)
                .subscribe(this::onScanResult, this::onScanError);

        cancelScanTimeout();
        scanTimeout = scanExecutor.schedule(this::onScanTimeout, 10, TimeUnit.SECONDS);
    }

    /**
     * Disposing triggers clearScanSubscription through doOnDispose before the collected devices
     * are evaluated.
     */
    private void onScanTimeout() {
        scanSubscription.dispose();
        selectDevice();
    }

    private void clearScanSubscription() {
        scanSubscription = null;
    }

    private void cancelScanTimeout() {
        if (scanTimeout != null) {
            scanTimeout.cancel(true);
        }
    }

    /**
     * A TimeoutException is handled like the timer firing. BleScanException goes to the view and
     * returns to IDLE, so the button offers start again. Any other error becomes ERROR.
     */
    private void onScanError(Throwable throwable) {
        if (throwable instanceof TimeoutException) {
            selectDevice();
        } else if (throwable instanceof BleScanException) {
            if (getData() != null) {
                getData().showScanError((BleScanException) throwable);
            }
            state = PairingState.IDLE;
            updateView();
        } else {
            setError(0);
        }
    }

    /**
     * Ignores any address not starting with EB in upper case. A user with stored devices gets the
     * serial from the device whose formatted Bluetooth address equals the scanned one; an
     * unmatched address is dropped. A user without devices gets the serial from the first
     * manufacturer data entry, bounds 7 and 10, and it is kept only when non-empty and starting
     * with 1.
     */
    private void onScanResult(ScanResult scanResult) {
        String address = scanResult.getBleDevice().getMacAddress();
        if (address == null) {
            return;
        }
        if (!address.toUpperCase().startsWith("EB")) {
            return;
        }
        String serial = null;
        User user = SessionStore.getInstance().getUser();
        if (user.getDevices() != null && user.getDevices().size() > 0) {
            for (Device device : user.getDevices()) {
                if (address.equals(TokenUtils.formatMacAddress(device.getBluetoothAddress()))) {
                    serial = device.getSerialNumber();
                    break;
                }
            }
        } else {
            // no devices paired, getting the possible serial from scan
            if (scanResult.getScanRecord().getManufacturerSpecificData() != null && scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0) != null) {
                byte[] serialBytes = (byte[]) scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
                String tmp = new String(ByteUtils.copyOfRange(serialBytes, 7, 10));
                if (tmp.length() != 0 && tmp.startsWith("1")) {
                    serial = tmp;
                } else {
                    Logger2.logWarning("The serial found is not valid: " + tmp);
                }
            }
        }

        if (serial != null) {
            foundEmbraces.put(serial, scanResult.getBleDevice());
        }
    }

    /**
     * Zero devices is an error, one device pairs immediately, and several go to the view. With
     * several devices and no view attached, nothing happens and the state stays SCANNING.
     */
    private void selectDevice() {

        if (foundEmbraces.size() == 0) {
            setError(R.string.embrace_not_found);
        } else if (foundEmbraces.size() == 1) { // there is only one embrace device
            for (Map.Entry<String, RxBleDevice> e : foundEmbraces.entrySet()) {
                onDeviceFound(e.getValue(), e.getKey());
            }
        } else if (getData() != null) { // multiple devices found
            getData().showScanResults(foundEmbraces);
        }
    }

    /**
     * Synchronized, and a second call while PAIRING returns, so a device chosen twice does not
     * start two bonds. The address and serial are saved to preferences before any bond or
     * connection, even when the serial is null.
     */
    public synchronized void onDeviceFound(RxBleDevice embrace, String serial) {
        if (state == PairingState.PAIRING) {
            return;
        }
        state = PairingState.PAIRING;
        updateView();

        analytics.trackEvent("pairing_embrace_found");

        UserPreferences.getInstance().setPairedEmbrace(embrace.getMacAddress());
        UserPreferences.getInstance().setPairedEmbraceSerial(serial);

        if (serial != null) {
            this.serialNumber = serial;
            Logger2.logInfo("Embrace found - " + embrace.getMacAddress() + " - " + serial);
            showSerial(serial);
            // An unbonded device starts system bonding under a 30 second timeout that
            // registerPairedDevice cancels. An already bonded device goes straight to
            // registration.
            if (embrace.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                // Pairing
                Logger2.logInfo("Embrace found - Pairing at address " + embrace.getMacAddress());
                startPairingTimeout();
                embrace.getBluetoothDevice().createBond();
            } else {
                registerPairedDevice();
            }
        } else {
            // Connecting to get the serial number and then do Pairing
            Logger2.logInfo("Embrace found - Connecting to device for pairing at address " + embrace.getMacAddress());
            // A direct connection, not auto-connect, is used only to read the serial
            // characteristic. On failure the flow ends in ERROR.
            connectionSubscription = embrace.establishConnection(false)
                    .flatMapSingle(PairingViewModel::getSerialCharacteristic)
                    .subscribe(this::onSerialRead, this::onConnectionError);
        }
    }

    private static Single<byte[]> getSerialCharacteristic(RxBleConnection conn) throws Exception {
        return conn.readCharacteristic(UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb"));
    }

    /**
     * Decodes the bytes as ASCII, removes "Embrace " and drops the last three characters. For
     * example, "Embrace ABCDEFG" becomes "ABCDEFG" and then "ABCD". Nothing is bonded or
     * registered here; the serial is only stored and shown for registerPairedDevice.
     */
    private void onSerialRead(byte[] serial) throws Exception {
        String serialNumber = null;
        String tmpSerial = null;
        try {
            tmpSerial = new String(serial, "US-ASCII").replace("Embrace ", "");
            serialNumber = tmpSerial.substring(0, tmpSerial.length() - 3);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger2.logInfo("Embrace serial number found is " + serialNumber);

        showSerial(serialNumber);

        this.serialNumber = serialNumber;
    }

    private void onConnectionError(Throwable throwable) throws Exception {
        setError(R.string.connection_error);
    }

    /**
     * The icon is replaced only for a positive resource, so a 0 result keeps the previous icon.
     */
    private void showSerial(String serial) {
        deviceName.set(String.format(Locale.ENGLISH, "Embrace - %s", serial));
        int res = PictureUtils.getIconForSerial(serial);
        if (res > 0) {
            iconRes.set(res);
        }
    }

    /**
     * Any earlier pairing timer is cancelled first, so at most one is pending.
     */
    private void startPairingTimeout() {

        cancelPairingTimeout();

        pairingTimeout = pairingExecutor.schedule(PairingViewModel.this::onPairingTimeout, 30, TimeUnit.SECONDS);

    }

    private void onPairingTimeout() {
        Logger2.logWarning("Pairing timed out");
        setError(0);
    }

    private void cancelPairingTimeout() {
        if (pairingTimeout != null) {
            pairingTimeout.cancel(true);
        }
    }

    /**
     * Cancels the bonding timeout before the guards, so even an ignored call stops it. It returns
     * while already REGISTERING, while IDLE, or with no serial. A serial already among the user's
     * devices succeeds locally without a server call, and an empty serial is a connection error.
     */
    public synchronized void registerPairedDevice() {
        cancelPairingTimeout();

        if (state == PairingState.REGISTERING) {
            return;
        }

        if (state == PairingState.IDLE) {
            return;
        }

        if (serialNumber == null) {
            return;
        }

        state = PairingState.REGISTERING;
        updateView();

        if (!TextUtils.isEmpty(serialNumber)) {
            Logger2.logInfo("Pairing completed: " + serialNumber);
            User user = SessionStore.getInstance().getUser();
            if (user.getDevices() != null && user.getDevices().size() > 0) {
                for (Device device : user.getDevices()) {
                    if (device.getSerialNumber().equals(serialNumber)) {
                        SessionStore.getInstance().setDeviceId(device.getId());

                        onPairingSucceeded();
                        return;
                    }
                }
            }

            registerWithServer(serialNumber);


        } else {
            setError(R.string.connection_error);
        }
    }

    /**
     * The user request is only built here. It is subscribed inside flatMap, so it runs after the
     * pairing POST succeeds, and both requests run on the IO scheduler with results delivered on
     * the main thread.
     */
    private void registerWithServer(String serial) {

        if (serial == null) {
            Logger2.logDebug("pairingSerialNumber is null");
            return;
        }

        String sessionId = sessionStore.getToken();
        long userId = SessionStore.getInstance().getUserId();
        DevicePairingRequest devicePairingRequest = new DevicePairingRequest(serial);

        Observable<UserResponse> userCall = api.getUser(sessionId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        registrationSubscription = api.postDevicePairing(sessionId, userId, devicePairingRequest)
                .flatMap(pairingResponse -> PairingViewModel.combineWithUser(userCall, pairingResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userResponse -> PairingViewModel.this.onRegistered(serial, userResponse),
                        PairingViewModel.this::onRegisterError);
    }

    /**
     * Succeeds only if the reloaded user lists the serial. In that case just the devices list of
     * the saved session user is replaced, and its other fields are kept. If the serial is missing
     * even after a successful POST, the pairing fails.
     */
    @SuppressWarnings("ConstantConditions")
    private void onRegistered(String serial, UserResponse userResponse) throws Exception {
        User updated = userResponse.getPayload();
        if (updated.getDevices() != null && updated.getDevices().size() > 0) {
            for (Device device : updated.getDevices()) {
                if (device.getSerialNumber().equals(serial)) {
                    User savedUser = SessionStore.getInstance().getUser();
                    savedUser.setDevices(updated.getDevices());
                    SessionStore.getInstance().setUser(savedUser);
                    SessionStore.getInstance().setDeviceId(device.getId());
                    onPairingSucceeded();
                    return;
                }
            }
        }
        failPairing(R.string.error_pairing);
    }

    /**
     * Discards the pairing response and returns the prepared user request, so the chain emits the
     * refreshed user.
     */
    private static ObservableSource<UserResponse> combineWithUser(Observable<UserResponse> userCall, DevicePairingResponse pairingResponse) throws Exception {
        return userCall;
    }

    /**
     * For HTTP errors the body is parsed. A transient error asks the view to retry without
     * changing state, and error code 2010 fails with already_paired. A body that cannot be parsed,
     * and any non-HTTP error, is logged and falls through to the generic pairing error.
     */
    private void onRegisterError(Throwable throwable) throws Exception {

        RetrofitException e = RetrofitException.fromThrowable(throwable);

        if (e.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse responseBody = e.convertErrorBody(ErrorResponse.class);
                // Replacing the base URL with a slash logs only the request path.
                Logger2.logResponseError("POST", e.getUrl().replace(e.getRetrofit().baseUrl().url().toString(), "/"), responseBody);
                if (ErrorResponses.isTransientError(responseBody)) {
                    getData().showRetry();
                    return;
                } else if (responseBody.getErrorCode() == 2010) {
                    failPairing(R.string.already_paired);
                    return;
                }
            } catch (Exception nested) {
                // Ignore exception parsing response
                Logger2.logWarning("PairingViewModel - error - " + e.getMessage());
            }
        } else {
            Logger2.logWarning("PairingViewModel - error - " + e.getMessage());
        }
        // All other errors
        failPairing(R.string.error_pairing);
    }

    private void failPairing(int errorId) {
        setError(errorId);
        analytics.trackEvent("pairing_error");
    }

    /**
     * The view is stopped before DONE is set, and updateView then marks paired and shows the done
     * button.
     */
    private void onPairingSucceeded() {
        if (getData() != null) {
            getData().onScanStop();
        }
        analytics.trackEvent("pairing_succeeded");
        state = PairingState.DONE;
        updateView();
    }

    /**
     * Only the registration request is disposed here; a scan, connection or timer still running is
     * left as it is.
     */
    @Override
    public void clearData() {
        super.clearData();
        if (registrationSubscription != null && !registrationSubscription.isDisposed()) {
            registrationSubscription.dispose();
        }
    }

    /**
     * A normal run goes IDLE, SCANNING, PAIRING, REGISTERING and DONE, and any step can end in
     * ERROR, from which the primary action rescans.
     */
    enum PairingState {
        IDLE,
        SCANNING,
        PAIRING,
        REGISTERING,
        ERROR, DONE
    }
}
