/*
 * Tracks the paired device through EmbraceManager callbacks and keeps one shared DeviceState,
 * embraceInfo, which every path posts over EventBus as an EmbraceInfoHolder. start registers this
 * object as listener and recorder, listens for Bluetooth adapter changes and polls internet
 * reachability every 30 seconds; stop undoes these steps in the same order. Status updates for the
 * paired address replace embraceInfo, and applySettings then derives its flags and pushes flags
 * and commands back to the device. embraceInfo is touched from the broadcast receiver, the
 * scheduler thread and manager callbacks, and each of them reposts it afterwards. Callbacks from
 * any device other than UserPreferences.pairedEmbrace are dropped.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.support.v4.app.ActivityCompat
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable

class BluetoothAlertListener(private val context: Context,
                             val embraceManager: EmbraceManager,
                             private val alertManager: SeizureAlertManager,
                             private val tokenManager: TokenManager) : MetricsRecorder, EmbraceListener {

    /**
     * Guards start and stop so the listener, receiver and polling task are registered at most once
     * between calls.
     */
    private var registered: Boolean = false
    /**
     * Kept so stop can cancel the repeating internet check.
     */
    private var pollingTask: ScheduledFuture<*>? = null

    /**
     * Replaced whole by recordStatus and changed in place everywhere else, so subscribers always
     * receive this same current object.
     */
    var embraceInfo: DeviceState = DeviceState()
        private set
    private var connectionState = ConnectionState.DISCONNECTED

    /**
     * One thread, so polling runs never overlap.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    private val bluetoothReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Missing extras fall back to ERROR, which matches no branch and only reposts the
                // state.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                val prefs = UserPreferences.getInstance()
                val address = prefs.pairedEmbrace
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        Logger2.logInfo("Bluetooth switched Off")
                        embraceInfo.isEnabled = false
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        // Disconnects while the adapter is still shutting down, before it reaches
                        // STATE_OFF.
                        if (address != null) embraceManager.disconnectDevice(address)
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Logger2.logInfo("Bluetooth switched On")
                        embraceInfo.isEnabled = true
                        // Once Bluetooth is back, the device is forgotten, the same step
                        // recordEvent schedules after a disconnect.
                        if (address != null) embraceManager.forgetDevice(address)
                    }
                }
                // Posted for every adapter change, including TURNING_ON, even when no field
                // changed.
                EventBus.getDefault().post(EmbraceInfoHolder(embraceInfo))
            }
        }

    }

    /**
     * Repeated calls skip registration but still re-run registerAddress, reconnecting and
     * reconfiguring the paired device each time.
     */
    fun start() {
        if (!registered) {
            registered = true
            Logger2.logDebug("EmbraceListener - start")
            embraceManager.addListener(this)

            context.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

            // First run is immediate; later runs start 30 seconds after the previous one finishes.
            pollingTask = scheduler.scheduleWithFixedDelay({ refreshInternetStatus() }, 0, 30, TimeUnit.SECONDS)
        }
        registerAddress()
    }

    fun stop() {
        if (!registered) return
        registered = false
        Logger2.logDebug("EmbraceListener - stop")
        // Passing true interrupts a run that is in progress.
        pollingTask?.cancel(true)
        try {
            // unregisterReceiver throws when the receiver is not registered; that is ignored so
            // the manager teardown below still runs.
            context.unregisterReceiver(bluetoothReceiver)
        } catch (e: Exception) {
            // Unable to stop the receiver
        }
        // The manager is stopped, this listener removed, then the manager started again, so it
        // keeps running without this object.
        embraceManager.stop()
        embraceManager.removeListener(this)
        embraceManager.start()
    }

    /**
     * Does nothing when no device is paired; otherwise connects, then applies the same recorder,
     * sensor config and settings as registerDevice.
     */
    private fun registerAddress() {
        val prefs = UserPreferences.getInstance()
        val address = prefs.pairedEmbrace
        if (address != null) {
            embraceManager.connectDevice(address)
            embraceManager.attachRecorder(address, this)
            embraceManager.setSensorConfig(address, alertManager)
            embraceManager.setDeviceSettings(address, DeviceSettings(5, 15))
        }
    }

    /**
     * After a disconnect, the device is forgotten 10 seconds later; a failing timer is only logged
     * by ReconnectErrorHandler.
     */
    override fun recordEvent(currentAddress: String, connectionState: ConnectionState) {
        if (connectionState == ConnectionState.DISCONNECTED) {
            Completable.timer(10, TimeUnit.SECONDS).subscribe({
                embraceManager.forgetDevice(currentAddress)
            }, ReconnectErrorHandler)
        }

        this.connectionState = connectionState
    }

    /**
     * Updates from an unpaired or different address are ignored, so embraceInfo only ever reflects
     * the paired device.
     */
    override fun recordStatus(currentAddress: String, embraceInfo: DeviceState) {
        val prefs = UserPreferences.getInstance()
        val address = prefs.pairedEmbrace
        if (address == null || address != currentAddress) return

        this.embraceInfo = embraceInfo
        applySettings(currentAddress)
    }

    override fun recordEventData(currentAddress: String, dfuEvent: Packet) {
        val prefs = UserPreferences.getInstance()
        // A null pairedEmbrace never equals the non-null address, so nothing is posted until a
        // device is paired.
        if (prefs.pairedEmbrace != currentAddress) return
        EventBus.getDefault().post(dfuEvent)
    }

    override fun recordFlag(currentAddress: String, flag: Boolean) {
        val prefs = UserPreferences.getInstance()
        if (prefs.pairedEmbrace != currentAddress) return
        EventBus.getDefault().post(EnabledFlag(flag))
    }

    override fun registerDevice(address: String) {
        embraceManager.attachRecorder(address, this)
        embraceManager.setSensorConfig(address, alertManager)
        embraceManager.setDeviceSettings(address, DeviceSettings(5, 15))
    }

    override fun recordVector(currentAddress: String, x: Double, y: Double, z: Double) {
        TODO("not implemented")
    }

    override fun recordRange(currentAddress: String, x: Double, y: Double, z: Double) {
        TODO("not implemented")
    }

    override fun recordPoint(currentAddress: String, x: Double, y: Double, z: Double) {
        TODO("not implemented")
    }

    override fun recordValue(currentAddress: String, value: Double) {
        TODO("not implemented")
    }

    /**
     * Derives flags on embraceInfo from its own fields, permissions, user state and phone
     * settings, sends any needed device writes, then posts the result once at the end.
     */
    private fun applySettings(address: String?) {
        val prefs = UserPreferences.getInstance()
        // The serial is stored only the first time; later names do not overwrite it.
        if (prefs.pairedEmbraceSerial == null) {
            prefs.pairedEmbraceSerial = embraceInfo.name
        }

        // States other than these four leave isCalibrated and isEnabled as they were.
        when (embraceInfo.connectionState) {
            ConnectionState.CONNECTED, ConnectionState.SYNCHRONIZING, ConnectionState.DFU -> {
                embraceInfo.isCalibrated = true
                embraceInfo.isEnabled = true
            }
            ConnectionState.DISCONNECTED -> {
                embraceInfo.isCalibrated = false
            }
            else -> {}
        }

        if (address != null) {
            // With alert permission and the device enabled: primary and idle turns alert off,
            // light on; primary active or secondary active turns both on; secondary idle sends
            // nothing.
            if (tokenManager.hasPermission("seizure:alert") && embraceInfo.statusFlags.isEnabled) {
                if (embraceInfo.statusFlags.isPrimary) {
                    if (embraceInfo.statusFlags.isIdle) {
                        embraceManager.setFlags(address, flagAlert = false, flagLight = true)
                    } else {
                        embraceManager.setFlags(address, flagAlert = true, flagLight = true)
                    }
                } else if (embraceInfo.statusFlags.isSecondary && !embraceInfo.statusFlags.isIdle) {
                    embraceManager.setFlags(address, flagAlert = true, flagLight = true)
                }
            } else {
                // Without that permission, both are turned off unless the device is primary but
                // not secondary, which is left untouched.
                if (embraceInfo.statusFlags.isPrimary) {
                    if (embraceInfo.statusFlags.isSecondary) {
                        embraceManager.setFlags(address, flagAlert = false, flagLight = false)
                    }
                } else {
                    embraceManager.setFlags(address, flagAlert = false, flagLight = false)
                }
            }

            // Send command 2 when adjusting the sensitivity is not permitted
            if (embraceInfo.statusFlags.isKindThree &&
                    !tokenManager.hasPermission("seizure:adjust:sensitivity")) {
                if (embraceInfo.statusFlags.isEnabled) {
                    embraceManager.sendCommand(address, 2)
                }
            }

            val user = SessionStore.getInstance().user
            if (user != null && embraceInfo.statusFlags.isEnabled) {
                if (user.hasClinicalTrialAgreement() && !embraceInfo.statusFlags.isActive) {
                    // Asks for the device flag to match the user's clinical trial agreement, only
                    // when the two currently disagree.
                    embraceManager.getFlag(address, true)
                }
                if (!user.hasClinicalTrialAgreement() && embraceInfo.statusFlags.isActive) {
                    embraceManager.getFlag(address, false)
                }
            }
        }

        // A value in (0, 10] clears isBonded and logs once on the change; e.g. 7.5 clears it,
        // while 0 or 12 sets it. NaN fails both comparisons and sets it too.
        val sizeBusy = (embraceInfo.sampleCount / embraceInfo.heartRate * 100).toFloat()
        if (sizeBusy > 0 && sizeBusy <= 10) {
            if (embraceInfo.isBonded) Logger2.logWarning("Memory full")
            embraceInfo.isBonded = false
        } else {
            if (!embraceInfo.isBonded) Logger2.logWarning("Memory Ok")
            embraceInfo.isBonded = true
        }

        embraceInfo.isPaired = true
        // Rounded up first: 14.2 becomes 15 and clears isPaired, while 15.1 becomes 16 and keeps
        // it set.
        val batteryLevel = ceil(embraceInfo.batteryPercent.toDouble()).toInt()
        if (batteryLevel in 0..15) {
            embraceInfo.isPaired = false
        }

        // isSynced stays true only with the gps permission, the GPS provider enabled and fine
        // location granted.
        embraceInfo.isSynced = tokenManager.hasPermission("seizure:gps")
        if (embraceInfo.isSynced) {
            // Check if phone gps is enabled
            try {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                if (!manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    embraceInfo.isSynced = false
                }
            } catch (e: Exception) {
                // A failing provider lookup, including a null manager, is reported and leaves
                // isSynced as set from the permission check.
                CrashReporter.report(e)
            }

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                embraceInfo.isSynced = false
            }
        }

        EventBus.getDefault().post(EmbraceInfoHolder(embraceInfo))
    }

    /**
     * The Disposable is dropped, so a check still running is not cancelled by stop.
     */
    @SuppressLint("CheckResult")
    fun refreshInternetStatus() {
        AppUtils.checkInternetAsync().subscribe { hasInternet ->
            embraceInfo.isWorn = hasInternet
            EventBus.getDefault().post(EmbraceInfoHolder(embraceInfo))
        }
    }
}
