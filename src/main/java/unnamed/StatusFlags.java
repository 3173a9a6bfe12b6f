/*
 * Holds an enable switch and a set of byte fields, and answers yes/no questions about them.
 * isIdle, isKindThree, isPrimary and isSecondary all require the switch to be on, while isActive
 * and isBothFlagsOne ignore it. Setters are plain stores, and only enabled, type and level have
 * getters.
 */
package unnamed;

public class StatusFlags {
    private boolean enabled;
    private byte flags, type, level, phase, stage, active, kind, count, pulse, gain, offset, limit, marker, status, channel, bank, ratio, tag;

    /**
     * Needs the switch on and seven fields all zero: pulse, gain, offset, marker, status, ratio
     * and tag; the remaining bytes are not checked.
     */
    public boolean isIdle() {
        return enabled && pulse == 0 && gain == 0 && offset == 0 && marker == 0 && status == 0
                && ratio == 0 && tag == 0;
    }

    public boolean isKindThree() {
        return enabled && kind == 3;
    }

    /**
     * Primary and secondary differ only in bank, 0 or 1, and both need channel 0, so with a
     * nonzero channel or a bank above 1 neither holds.
     */
    public boolean isPrimary() {
        return enabled && channel == 0 && bank == 0;
    }

    public boolean isSecondary() {
        return enabled && channel == 0 && bank == 1;
    }

    /**
     * True only when active is exactly 1, whether or not the switch is on.
     */
    public boolean isActive() {
        return active == 1;
    }

    public boolean isBothFlagsOne() {
        return phase == 1 && stage == 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setPhase(byte phase) {
        this.phase = phase;
    }

    public void setStage(byte stage) {
        this.stage = stage;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setCount(byte count) {
        this.count = count;
    }

    public void setPulse(byte pulse) {
        this.pulse = pulse;
    }

    public void setGain(byte gain) {
        this.gain = gain;
    }

    public void setOffset(byte offset) {
        this.offset = offset;
    }

    public void setLimit(byte limit) {
        this.limit = limit;
    }

    public void setMarker(byte marker) {
        this.marker = marker;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }

    public void setBank(byte bank) {
        this.bank = bank;
    }

    public void setRatio(byte ratio) {
        this.ratio = ratio;
    }

    public void setTag(byte tag) {
        this.tag = tag;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }
}
