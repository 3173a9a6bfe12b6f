/*
 * Holds a three-part major.minor.patch version as shorts. toString prints text such as "1.2.3",
 * except that a version with no part above zero, such as the all-zero default, prints as an empty
 * string.
 */
package unnamed;

import java.util.Locale;

public class FirmwareVersion {

    private short major, minor, patch;

    public void setMajor(short major) {
        this.major = major;
    }

    public void setMinor(short minor) {
        this.minor = minor;
    }

    public void setPatch(short patch) {
        this.patch = patch;
    }

    public short getMajor() {
        return major;
    }

    public short getMinor() {
        return minor;
    }

    public short getPatch() {
        return patch;
    }

    @Override
    public String toString() {
        if (major <= 0 && minor <= 0 && patch <= 0) {
            return "";
        } else {
            return String.format(Locale.ENGLISH, "%d.%d.%d", major, minor, patch);
        }
    }
}
