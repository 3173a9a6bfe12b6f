/*
 * Binds an alert-history list layout to three inputs: an observable list of log models, an int
 * position and a history view model. The list feeds a RecyclerView, the view model supplies its
 * adapter and click listener, and the position sets a TextView's visibility. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks match. The list is also registered as
 * local field 0, so changes inside it come back through onFieldChange and set the same bit as
 * setLogs.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import android.databinding.ObservableList;

public class AlertHistoryBinding2 extends AlertListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the swipe_container id at slot 3 so mapBindings can find that view by id; slots 0 to 2
     * hold the bound views, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_container, 3);
    }
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;

    public AlertHistoryBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array, indices 0 to 3, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlertHistoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves a single observable slot, used by logs under local id 0. The
        // RecyclerView comes from slot 1 and the SwipeRefreshLayout from slot 3.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            );
        // Bound views have their tags cleared once mapped. The root then gets the binding's tag,
        // and invalidateAll runs last so the first pass sees every field assigned.
        this.recyclerView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 alone is enough: every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings, which resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7, 10 and 6 go to setLogs, setPosition and setViewModel. Any other id is left unset
        // and reported as false.
        boolean variableSet = true;
        if (7 == variableId) {
            setLogs((ObservableList<AlertLogViewModel>) variable);
        }
        else if (10 == variableId) {
            // The (int) cast on an Object unboxes an Integer, so a null value here throws
            // NullPointerException.
            setPosition((int) variable);
        }
        else if (6 == variableId) {
            setViewModel((AlertHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogs(ObservableList<AlertLogViewModel> Logs) {
        // Registers the list under local field 0 before storing it, so edits to the list itself
        // later mark 0x1 through onFieldChange.
        updateRegistration(0, Logs);
        this.mLogs = Logs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // A plain int cannot notify anyone, so this setter is the only path that marks 0x2.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(AlertHistoryViewModel ViewModel) {
        // The view model itself is not observed. Its adapter and click listener are rebuilt only
        // when this setter or invalidateAll sets a bit in mask 0xc.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, logs, is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLogs((ObservableList<AlertLogViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLogs(ObservableList<AlertLogViewModel> LogsObservableList, int fieldId) {
        // Only fieldId 0 counts as a change. Other ids leave the flags as they were and return
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        // logs
        ObservableList<AlertLogViewModel> logs = mLogs;
        // position
        int position = mPosition;
        // viewModel
        AlertHistoryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        BindingSelector<AlertLogViewModel> bindingAdapterViewModelPrimaryBinding = null;
        // viewModel.createAdapter()
        BindingSelector<AlertLogViewModel> viewModelPrimaryBinding = null;
        ItemClickListener<AlertLogViewModel> bindingAdapterViewModelDivider = null;
        // viewModel.createItemClickListener()
        ItemClickListener<AlertLogViewModel> viewModelDivider = null;

        // Mask 0xc is viewModel (0x4) or full rebind (0x8). With a null view model both the
        // adapter and the listener stay null, and that null is still passed to
        // RecyclerViewBindings below.
        if ((dirtyFlags & 0xcL) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelDivider = viewModel.createItemClickListener();
                viewModelPrimaryBinding = viewModel.createAdapter();
            }
        }
        if (((dirtyFlags & 0xcL)) != 0) {
                bindingAdapterViewModelPrimaryBinding = viewModelPrimaryBinding;
                bindingAdapterViewModelDivider = viewModelDivider;
        }

        if (((dirtyFlags & 0xcL) != 0)) {
            RecyclerViewBindings.setupAdapter(this.recyclerView, bindingAdapterViewModelPrimaryBinding);
            RecyclerViewBindings.setClickListener(this.recyclerView, bindingAdapterViewModelDivider);
        }
        // 0x9 is logs or full rebind. The list goes to the RecyclerView as it is, null included.
        if ((dirtyFlags & 0x9L) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, logs);
        }
        // 0xa is position or full rebind. The int is passed straight to setVisibility, so it is
        // read as a visibility constant such as View.GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(position);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logs
        flag 1 (0x2L): position
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
