/*
 * Adapts a list of items to a RecyclerView through data binding: for each item the BindingSelector
 * supplies a layout resource id, which also serves as the view type, and a binding variable id
 * that receives the item. Items are held as an ObservableList, and AdapterChangeObserver turns
 * each list-change callback into the matching notify call, so edits to the list refresh the rows
 * without extra calls. Every row view carries its item as a tag, so the adapter can act as the
 * single click and long-click listener and hand the tapped item to the registered
 * ItemClickListener or OnItemLongClickListener.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collection;
import android.databinding.ObservableArrayList;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;

public class BindingAdapter<T> extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder>
        implements View.OnClickListener
        , View.OnLongClickListener {

    /**
     * Chosen once at construction; consulted for every row on each getItemViewType and
     * onBindViewHolder call.
     */
    private final BindingSelector<T>    bindingSelector;
    private       ItemClickListener<T>  clickListener;
    private       OnItemLongClickListener<T> longClickListener;

    /**
     * Null means no data: getItemCount reports 0 and no rows are bound.
     */
    private ObservableList<T> items;

    /**
     * Created once in the constructor and reused for every list this adapter adopts, so it can be
     * unregistered from the old list.
     */
    private final AdapterChangeObserver observer;
    /**
     * Built lazily from the first parent's context and reused for all later view holders.
     */
    private       LayoutInflater        inflater;

    public BindingAdapter(BindingSelector<T> bindingSelector, Collection<T> items) {
        this.bindingSelector = bindingSelector;
        this.observer = new AdapterChangeObserver<>(this);

        setItems(items);
    }

    public void setItems(Collection<T> newDataSet) {

        // The test is by reference, so a different list with equal contents still replaces the old
        // one, while passing the current list again does nothing; edit that list in place to
        // refresh.
        if (items == newDataSet) {
            return;
        }

        final int previousSize;

        // The old list stops reporting to this adapter, and all of its rows are announced as
        // removed before the new rows are announced.
        if (items != null) {
            previousSize = items.size();
            items.removeOnListChangedCallback(observer);
            notifyItemRangeRemoved(0, previousSize);
        }

        // An observable list is adopted as is, so later edits the caller makes to it reach the
        // RecyclerView through the observer.
        if (newDataSet instanceof ObservableList) {
            items = (ObservableList) newDataSet;
            notifyItemRangeInserted(0, items.size());
            items.addOnListChangedCallback(observer);
        } else if (newDataSet != null) {
            // Any other collection is copied, so later edits to the caller's collection are not
            // seen. The observer is registered before addAll so that the insert callback from
            // addAll issues the notify; for 3 items the RecyclerView gets one insert of 3 rows.
            items = new ObservableArrayList<>();
            items.addOnListChangedCallback(observer);
            items.addAll(newDataSet);
        } else {
            items = null;
        }
    }

    /**
     * Registers the observer again when the adapter is attached, pairing with the removal on
     * detach so a detached adapter gets no list updates.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (items != null) {
            items.addOnListChangedCallback(observer);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (items != null) {
            items.removeOnListChangedCallback(observer);
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly;
        // attachToRoot is false because the RecyclerView adds the row itself.
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType,
                parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final T item = items.get(position);
        final ViewDataBinding binding = holder.binding;


        // The variable id is picked per item, so different layouts can bind the item under
        // different variable names.
        binding.setVariable(bindingSelector.getVariableId(item), item);
        // tag key -124 holds the item bound to the row view
        binding.getRoot().setTag(-124, item);

        // One listener serves all rows; it finds the row's item through the tag set just above.
        binding.getRoot().setOnClickListener(this);

        binding.getRoot().setOnLongClickListener(this);

        // Applies the binding now rather than on the next frame, so a recycled row never shows its
        // previous item's data.
        binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // Items must be non-null here; the RecyclerView only asks for positions below
        // getItemCount.
        return bindingSelector.getLayoutId(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored.
        if (clickListener != null) {
            @SuppressWarnings("unchecked")
            T obj = (T) v.getTag(-124);
            clickListener.onClick(obj);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            @SuppressWarnings("unchecked")
            final T obj = (T) v.getTag(-124);
            longClickListener.onLongClick(obj);
            // True consumes the long press; with no listener false is returned so the view's
            // default long-click handling continues.
            return true;
        }
        return false;
    }

    public void setClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the adapter through a weak reference, so a list that outlives the adapter does not
     * keep it in memory; once the adapter is collected every callback does nothing.
     */
    static class AdapterChangeObserver<T> extends ObservableList.OnListChangedCallback {

        private final WeakReference<BindingAdapter<T>> adapterRef;

        public AdapterChangeObserver(BindingAdapter<T> adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList sender) {
            final BindingAdapter rv = adapterRef.get();
            if (rv != null) {
                rv.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            final BindingAdapter rv = adapterRef.get();
            if (rv != null) {
                rv.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            final BindingAdapter rv = adapterRef.get();
            if (rv != null) {
                rv.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            final BindingAdapter rv = adapterRef.get();
            if (rv != null) {
                rv.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            final BindingAdapter rv = adapterRef.get();
            if (rv != null) {
                rv.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
