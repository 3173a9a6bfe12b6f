/*
 * Contract for driving the wearable devices, each call keyed by a device id string. It covers the
 * manager's start and stop, listener registration, pairing, connection and forgetting, status
 * queries, sensor and flag settings, attaching a MetricsRecorder, device settings, firmware
 * updates and raw byte commands. AppUtils.getEmbraceStatus uses getStatus with the paired device
 * id.
 */
package unnamed

import com.obrorix.lib.datamodel.device.Firmware

interface EmbraceManager {

    fun start()

    fun stop()

    fun addListener(listener: EmbraceListener)

    fun removeListener(listener: EmbraceListener)

    fun pairDevice(deviceId: String)

    fun connectDevice(deviceId: String)

    fun isConnected(deviceId: String): Boolean

    fun disconnectDevice(deviceId: String)

    fun isPaired(deviceId: String): Boolean

    fun unpairDevice(deviceId: String)

    fun forgetDevice(deviceId: String)

    fun getStatus(deviceId: String): DeviceState

    fun setSensorConfig(deviceId: String, sensorConfig: DataListener)

    fun setFlags(deviceId: String, flagAlert: Boolean, flagLight: Boolean)

    fun setFlag(deviceId: String, enabled: Boolean)

    fun getFlag(deviceId: String, enabled: Boolean): Boolean

    fun attachRecorder(deviceId: String, recorder: MetricsRecorder)

    fun setDeviceSettings(deviceId: String, deviceSettings: DeviceSettings)

    fun updateFirmware(deviceId: String, firmware: Firmware)

    fun sendCommand(deviceId: String, command: Byte)

    fun sendCommandWithData(deviceId: String, cmd: Byte, len: Int, data: Byte)

}
