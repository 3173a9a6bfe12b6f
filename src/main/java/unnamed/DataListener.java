/*
 * Callbacks for sensor data, sensor batches and event codes, each keyed by address with receivedAt
 * and timestamp values.
 */
package unnamed;

public interface DataListener {
    void onSensorData(String address, byte sensor, long receivedAt, long timestamp, int dataPoints);
    void onEvent(String address, long receivedAt, long timestamp, int code);
    void onSensorBatch(String address, byte sensor, long receivedAt, long timestamp, int dataPoints);
}
