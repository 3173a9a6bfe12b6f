package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the country picker: the country name over its dial code. The list is shared with the
 * dialog, which filters it in place and then calls notifyDataSetChanged.
 */
public class CountryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Country> countries;

    public CountryAdapter(Context context, List<Country> countries) {
        this.inflater = LayoutInflater.from(context);
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Country country = countries.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(country.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(country.getDialCode());
        return row;
    }
}
