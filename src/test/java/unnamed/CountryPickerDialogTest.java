package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class CountryPickerDialogTest {

    /**
     * The profile and caregiver phone fields turn stored ISO codes and dial codes into countries
     * through these lookups over CountryData.
     */
    @Test
    public void findsCountriesByIsoAndDialCode() {
        assertEquals("+49", CountryPickerDialog.getDialCodeByIso("de"));
        assertEquals("Germany", CountryPickerDialog.getNameByIso("DE"));
        assertEquals("DE", CountryPickerDialog.getIsoByDialCode("+49"));
        // +39 is Italy's and the Vatican's: no single name, and the first ISO code found
        assertNull(CountryPickerDialog.getNameByDialCode("+39"));
        assertEquals("IT", CountryPickerDialog.getIsoByDialCode("+39"));
        assertNull(CountryPickerDialog.getDialCodeByIso("ZZ"));
    }
}
