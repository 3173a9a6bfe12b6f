/*
 * Receives the chosen country's name, ISO code and dial code.
 */
package unnamed;

public interface CountrySelectListener {

    public void onSelectCountry(String name, String code, String dialCode);
}
