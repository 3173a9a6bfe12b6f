/*
 * Five transfer-stage constants; Packet stores one as its source tag.
 */
package unnamed;

public enum TransferState {
    START,
    PROGRESS,
    LOAD_PROGRESS,
    END,
    ERROR
}
