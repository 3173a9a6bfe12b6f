/*
 * Static helpers that connect a RecyclerView to a BindingAdapter. Items and a click listener
 * passed in before an adapter exists are parked as view tags; setupAdapter then builds the adapter
 * from those tags, and from then on the helpers pass new values straight to the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;

public class RecyclerViewBindings {

    private RecyclerViewBindings() {
    }

    // until an adapter exists, values are kept as view tags: -123 items, -124 click, -125 long click
    public static <T> void setItems(RecyclerView view, Collection<T> items) {
        // Unchecked cast: a RecyclerView holding any other kind of adapter makes this throw
        // ClassCastException.
        final BindingAdapter<T> adapter = (BindingAdapter<T>) view.getAdapter();
        if (adapter != null) {
            adapter.setItems(items);
        } else {
            view.setTag(-123, items);
        }
    }

    public static <T> void setClickListener(RecyclerView view, ItemClickListener<T> clickListener) {
        final BindingAdapter<T> adapter = (BindingAdapter<T>) view.getAdapter();
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        } else {
            view.setTag(-124, clickListener);
        }
    }

    /**
     * Builds the adapter from whatever tags were set earlier; with no items tag the adapter starts
     * empty. Any current adapter is replaced, and the tags are left in place.
     */
    public static <T> void setupAdapter(RecyclerView view, BindingSelector<T> bindingSelector) {
        final Collection<T> items = (Collection<T>) view.getTag(-123);
        final ItemClickListener<T> clickListener =
                (ItemClickListener<T>) view.getTag(-124);

        final OnItemLongClickListener<T> longClickListener =
                (OnItemLongClickListener<T>) view.getTag(-125);

        final BindingAdapter<T> adapter = new BindingAdapter<>(bindingSelector, items);

        if (clickListener != null) {
            adapter.setClickListener(clickListener);
        }

        if (longClickListener != null) {
            adapter.setLongClickListener(longClickListener);
        }

        view.setAdapter(adapter);
    }
}
