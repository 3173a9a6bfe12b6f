/*
 * Immutable record tagged with a TransferState, built by one of three constructors that each set a
 * different subset of fields. Fields a constructor skips stay zero: Packet(END) reports count 0,
 * value 0.0, and min and max 0.
 */
package unnamed;

public class Packet {
    private TransferState source;
    private float value;
    private int count;
    private short min;
    private short max;

    public Packet(TransferState source, short min, short max) {
        this.source = source;
        this.min = min;
        this.max = max;
    }

    public Packet(TransferState source, int count, float value) {
        this.source = source;
        this.value = value;
        this.count = count;
    }

    public Packet(TransferState source) {
        this.source = source;
    }

    public TransferState getSource() {
        return source;
    }

    public short getMin() {
        return min;
    }

    public short getMax() {
        return max;
    }

    public int getCount() {
        return count;
    }

    public float getValue() {
        return value;
    }
}
