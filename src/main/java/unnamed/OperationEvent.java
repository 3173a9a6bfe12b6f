package unnamed;

import java.util.Arrays;

/**
 * A GATT operation that succeeded: a WRITE carries the bytes written, a NOTIFY the bytes the
 * device sent.
 */
class OperationEvent implements Event {
    final ErrorType type;
    final byte[] data;

    OperationEvent(ErrorType type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "OperationEvent{" +
                "type=" + type +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
