/*
 * Five constants naming connection states; the enum carries no fields or behavior.
 */
package unnamed;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTED,
    WRITING_CONFIG,
    SYNCHRONIZING,
    DFU
}
