package unnamed;

/**
 * Marker for what EventStream emits for one BLE connection: StartEvent, MessageEvent,
 * OperationEvent and ErrorEvent. DeviceConnection.handleEvent tells them apart by type.
 */
interface Event {
}
