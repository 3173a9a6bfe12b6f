package unnamed;

/**
 * One entry of the country picker: the country's English name, its ISO 3166 code (e.g. "DE") and
 * its dial code with the leading plus (e.g. "+49").
 */
public class Country {
    private final String name;
    private final String iso;
    private final String dialCode;

    public Country(String name, String iso, String dialCode) {
        this.name = name;
        this.iso = iso;
        this.dialCode = dialCode;
    }

    public String getName() {
        return name;
    }

    public String getIso() {
        return iso;
    }

    public String getDialCode() {
        return dialCode;
    }
}
