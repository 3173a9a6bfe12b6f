/*
 * Shows the paired device's connection and battery state as a title, a subtitle, a battery icon
 * and several flags. The constructor starts with the connecting message so that the labels have
 * text before any state arrives. bindView registers for EventBus device-state events and applies
 * the stored state, and every later event goes through the same updateBattery path. clearData
 * unregisters, so each bindView needs a matching clearData.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.bluetooth.BluetoothAdapter;

import com.obrorix.embrace.alert.R;

import javax.inject.Inject;

import unnamed.EmbraceManager;
import unnamed.DeviceState;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.EmbraceInfoHolder;
import unnamed.PagerView;

public class WatchDogFreeTierViewModel extends BaseViewModel {

    public final ObservableInt titleRes = new ObservableInt();
    public final ObservableInt subtitleRes = new ObservableInt();
    public final ObservableBoolean showStatus = new ObservableBoolean();
    public final ObservableInt batteryIconRes = new ObservableInt();
    public final ObservableBoolean charging = new ObservableBoolean();
    public final ObservableBoolean lowBatteryWarning = new ObservableBoolean();
    public final ObservableBoolean hasBatteryInfo = new ObservableBoolean();
    public final ObservableBoolean showDeviceWarning = new ObservableBoolean();
    private final AnalyticsTracker analytics;
    private DeviceState batteryInfo;
    private EmbraceManager deviceStore;

    /**
     * Routes setView through bindView, so every binding also registers for events.
     */
    @Override
    public void setView(Object view) {
        this.bindView((PagerView)view);
    }

    @Inject
    public WatchDogFreeTierViewModel(AnalyticsTracker analytics, EmbraceManager deviceStore) {
        this.analytics = analytics;
        this.deviceStore = deviceStore;
        this.showConnectingMessage();
    }

    public void bindView(PagerView view) {
        super.setView(view);
        EventBus.getDefault().register(this);

        // Refresh views
        final String mac = UserPreferences.getInstance().getPairedEmbrace();
        this.updateBattery(this.deviceStore.getStatus(mac));
    }

    @Override
    public void clearData() {
        super.clearData();
        EventBus.getDefault().unregister(this);
    }

    public void onRetryClick(Object view) {
        if (this.getData() != null) {
            ((PagerView) this.getData()).onNextPage();
        }
    }

    public void onCancelClick(Object view) {
        if (this.getData() != null) {
            ((PagerView) this.getData()).onResetPager();
        }
    }

    public void onSettingsClick(Object view) {
        if (this.getData() != null) {
            ((PagerView) this.getData()).onSelectPage();
        }
    }

    @Subscribe
    public void onEvent(EmbraceInfoHolder embraceInfo) {
        this.updateBattery(embraceInfo.getEmbraceInfo());
    }

    /**
     * A null state is ignored and the previous labels stay. Otherwise the icon and flags are
     * refreshed first. A disabled device, Bluetooth turned off or an exception from that check
     * then shows the disconnected message and stops. The remaining checks run in order and the
     * first failure picks the message: not calibrated gives connecting, not paired gives low
     * battery, not bonded gives charging, and otherwise connected.
     */
    private void updateBattery(DeviceState batteryInfo) {
        if (batteryInfo == null)
            return;
        this.batteryInfo = batteryInfo;
        this.updateBatteryIcon();
        this.showStatus.set(true);
        this.hasBatteryInfo.set(batteryInfo.isCalibrated());
        this.showDeviceWarning.set(batteryInfo.isWorn());
        // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth, and the
        // catch turns the resulting exception into the disconnected state.
        try {
            if (!batteryInfo.isEnabled() || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                this.showDisconnectedMessage();
                return;
            }
        } catch (Exception ex) {
            this.showDisconnectedMessage();
            return;
        }
        if (!batteryInfo.isWorn()) {
            this.hideBatteryWarning();
        }
        if (!batteryInfo.isCalibrated()) {
            this.showConnectingMessage();
        } else if (!batteryInfo.isPaired()) {
            this.showLowBatteryMessage();
        } else if (!batteryInfo.isBonded()) {
            this.showChargingMessage();
        } else {
            this.showConnectedMessage();
        }
    }

    private void showConnectedMessage() {
        this.titleRes.set(R.string.connected);
        this.subtitleRes.set(R.string.watch_tap_retry);
    }

    private void showConnectingMessage() {
        this.titleRes.set(R.string.connecting);
        this.subtitleRes.set(R.string.watch_connecting);
    }

    private void hideBatteryWarning() {
        this.showDeviceWarning.set(false);
    }

    private void showChargingMessage() {
        this.titleRes.set(R.string.charging);
        this.subtitleRes.set(R.string.charging_device);
    }

    private void showLowBatteryMessage() {
        this.titleRes.set(R.string.low_battery);
        this.subtitleRes.set(R.string.low_battery_subtitle);
    }

    /**
     * Also hides the status area, which updateBattery shows again on the next state that gets past
     * the null check.
     */
    private void showDisconnectedMessage() {
        this.titleRes.set(R.string.disconnected);
        this.subtitleRes.set(R.string.no_watch_connection);
        this.showStatus.set(false);
    }

    /**
     * The level is rounded up, and the thresholds run from high to low with each later match
     * overwriting the icon, so the lowest matching bucket wins. For example, 84.2 becomes 85 and
     * ends at the 75 icon, 30 ends at the 20 icon, and 1 or less at the empty icon. A level above
     * 100 sets no icon and keeps the previous one.
     */
    private void updateBatteryIcon() {
        if (this.batteryInfo == null)
            return;
        int level = (int) Math.ceil(this.batteryInfo.getBatteryPercent());
        if (level <= 100)
            this.batteryIconRes.set(R.drawable.ic_battery_100);
        if (level <= 85)
            this.batteryIconRes.set(R.drawable.ic_battery_75);
        if (level <= 65)
            this.batteryIconRes.set(R.drawable.ic_battery_50);
        if (level <= 35)
            this.batteryIconRes.set(R.drawable.ic_battery_20);
        if (level <= 1)
            this.batteryIconRes.set(R.drawable.ic_battery_0);
        this.charging.set(this.batteryInfo.hasStatus());
        // While hasStatus is true, a level of 92 or more switches to the fully charged icon.
        if (this.batteryInfo.hasStatus() && level >= 92)
            this.batteryIconRes.set(R.drawable.ic_battery_fully_charged);
        // lowBatteryWarning is updated only when the firmware major version is above 0 or the
        // minor version is at least 22. Otherwise it keeps its last value.
        if (this.batteryInfo.getFirmwareVersion().getMajor() > 0 || this.batteryInfo.getFirmwareVersion().getMinor() >= 22) {
            this.lowBatteryWarning.set(!this.batteryInfo.getStatusFlags().isActive());
        }
    }
}
