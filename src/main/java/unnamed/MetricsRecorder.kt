/*
 * Sink for device metrics: each method takes a metric name with one kind of value, such as a
 * scalar, 3-axis vector, connection event, packet, device status, flag, min/max/avg range or
 * timestamped location.
 */
package unnamed

interface MetricsRecorder {
    fun recordValue(metricName: String, value: Double)

    fun recordVector(metricName: String, x: Double, y: Double, z: Double)

    fun recordEvent(metricName: String, event: ConnectionState)

    fun recordEventData(metricName: String, eventData: Packet)

    fun recordStatus(metricName: String, deviceStatus: DeviceState)

    fun recordFlag(metricName: String, flag: Boolean)

    fun recordRange(metricName: String, min: Double, max: Double, avg: Double)

    fun recordPoint(metricName: String, timestamp: Double, lat: Double, lon: Double)
}
