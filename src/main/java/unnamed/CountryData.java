package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries the country picker lists: every region libphonenumber has numbering data for, with
 * its English name and its dial code, in ISO code order. Several regions can share a dial code
 * (e.g. "+1", "+44").
 */
public final class CountryData {

    /**
     * An array, not a list: CountryPickerDialog sorts it in place by name.
     */
    public static final Country[] countries = loadCountries();

    private CountryData() {
    }

    private static Country[] loadCountries() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        List<String> regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        Collections.sort(regions);
        Country[] result = new Country[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            String iso = regions.get(i);
            String name = new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
            result[i] = new Country(name, iso, "+" + phoneUtil.getCountryCodeForRegion(iso));
        }
        return result;
    }
}
