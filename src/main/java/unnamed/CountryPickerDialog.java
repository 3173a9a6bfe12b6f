/*
 * Shows a dialog with a searchable, name-sorted list of the countries in CountryData and reports
 * the tapped country's name, ISO code and dial code to a CountrySelectListener. newInstance stores
 * the title in the arguments; onCreateView loads and sorts the list once, sizes the dialog, and
 * binds a CountryAdapter to filteredCountries. Each edit to the search box refills
 * filteredCountries in place and notifies the adapter, so list positions and click positions stay
 * in step. The dialog is its own Comparator for the sort, and static helpers look up names, ISO
 * codes and dial codes in CountryData.countries.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends DialogFragment implements Comparator<Country> {

    /**
     * The full country list, sorted by name; set once by loadCountries and never filtered.
     */
    private List<Country>         countries;
    /**
     * The list the adapter shows and the click handler indexes; it is only changed in place so the
     * adapter and the click positions keep using the same contents.
     */
    private List<Country>         filteredCountries;
    private EditText              countrySearch;
    private ListView              countryListView;
    private CountryAdapter        adapter;
    /**
     * May be null, in which case taps on countries are ignored.
     */
    private CountrySelectListener listener;

    public void setListener(CountrySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a name only when exactly one entry has this dial code; zero or several matches give
     * null. "+1" and "+7" are answered with fixed values before the scan, and the comparison
     * ignores case.
     */
    public static String getNameByDialCode(String dialCode) {
        if ("+1".equals(dialCode)) {
            return "US";
        }
        if ("+7".equals(dialCode)) {
            return "RU";
        }

        final List<String> names = new ArrayList<>();
        for (int i = 0; i < CountryData.countries.length; i++) {
            final Country country = CountryData.countries[i];
            if (country.getDialCode().equalsIgnoreCase(dialCode)) {
                names.add(country.getName());
            }
        }
        if (names.size() == 1) {
            return names.get(0);
        }
        return null;
    }

    /**
     * Returns the dial code of the first entry whose ISO code matches ignoring case, or null when
     * none matches.
     */
    public static String getDialCodeByIso(String iso) {
        String dialCode = null;
        for (int i = 0; i < CountryData.countries.length; i++) {
            final Country country = CountryData.countries[i];
            if (country.getIso().equalsIgnoreCase(iso)) {
                dialCode = country.getDialCode();
                break;
            }
        }
        return dialCode;
    }

    /**
     * Same fixed answers for "+1" and "+7" as getNameByDialCode; otherwise returns the ISO code of
     * the first match, so when several entries share a code the array order decides which one is
     * returned.
     */
    public static String getIsoByDialCode(String dialCode) {
        if ("+1".equals(dialCode)) {
            return "US";
        }
        if ("+7".equals(dialCode)) {
            return "RU";
        }
        String iso = null;
        for (int i = 0; i < CountryData.countries.length; i++) {
            final Country country = CountryData.countries[i];
            if (country.getDialCode().equalsIgnoreCase(dialCode)) {
                iso = country.getIso();
                break;
            }
        }
        return iso;
    }

    public static String getNameByIso(String iso) {
        String name = null;
        for (int i = 0; i < CountryData.countries.length; i++) {
            final Country country = CountryData.countries[i];
            if (country.getIso().equalsIgnoreCase(iso)) {
                name = country.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Builds the lists only on the first call; later calls, and a failure, return null, and
     * onCreateView ignores the result. Arrays.asList is backed by CountryData.countries, so the
     * sort reorders that shared array itself, and the first-match lookups above then follow name
     * order.
     */
    private List<Country> loadCountries() {
        if (countries == null) {


            try {
                countries = Arrays.asList(CountryData.countries);
                Collections.sort(countries, this);

                // populate filtered countries with all elements from country
                filteredCountries = new ArrayList<>();
                filteredCountries.addAll(countries);
                return countries;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The title travels in the arguments, which the fragment keeps when it is recreated.
     */
    public static CountryPickerDialog newInstance(String dialogTitle) {
        CountryPickerDialog picker = new CountryPickerDialog();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container);

        // Must run before the adapter is created, because it creates filteredCountries.
        loadCountries();

        Bundle args = getArguments();
        // The title and fixed window size are applied only when arguments exist, as they do for
        // dialogs made by newInstance.
        if (args != null) {
            final String title = getArguments().getString("dialogTitle");
            getDialog().setTitle(title);
            int width = getResources().getDimensionPixelSize(R.dimen.cp_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.cp_dialog_height);
            getDialog().getWindow().setLayout(width, height);
        }


        countrySearch = (EditText) view.findViewById(R.id.country_picker_search);
        countryListView = (ListView) view.findViewById(R.id.country_picker_listview);

        adapter = new CountryAdapter(getActivity(), filteredCountries);
        countryListView.setAdapter(adapter);

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // pass the selected item to the listener
                if (listener != null) {
                    // The position indexes filteredCountries, which is the adapter's data, so the
                    // right country is returned while a filter is active.
                    final Country c = filteredCountries.get(position);
                    listener.onSelectCountry(c.getName(), c.getIso(), c.getDialCode());
                }
            }
        });


        countrySearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters once the edit is complete, on every keystroke.
                filterCountries(s.toString());
            }
        });

        return view;
    }

    /**
     * Keeps every country whose name contains the query, ignoring case; for example "uni" matches
     * a name containing "Uni". An empty query keeps all countries. Lowercasing uses English rules
     * so the match does not change with the device locale, and the sorted order is kept.
     */
    @SuppressLint("DefaultLocale")
    private void filterCountries(String query) {
        filteredCountries.clear();
        for (Country country : countries) {
            if (country.getName().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                filteredCountries.add(country);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int compare(Country lhs, Country rhs) {
        return compareCountries(lhs, rhs);
    }

    /**
     * String.compareTo is case-sensitive and compares character codes, so any uppercase initial
     * sorts before any lowercase one: "Zz" comes before "aa".
     */
    public int compareCountries(Country lhs, Country rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }

}
