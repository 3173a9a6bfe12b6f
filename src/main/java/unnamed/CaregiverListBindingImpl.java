/*
 * Binds a CaregiverListHolder to a RecyclerView: the holder supplies both a list adapter and an
 * observable caregivers list. mDirtyFlags uses 0x1 for list changes, 0x2 for a new holder and 0x4
 * for a full rebind. A new holder reinstalls the adapter and items, while a list change only
 * passes the items again. In executeBindings the adapter is set before the items whenever both are
 * due.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import android.databinding.ObservableArrayList;

public class CaregiverListBindingImpl extends CaregiverListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 3);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.actionButton, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public CaregiverListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 array slots: root at 0, the tagged RecyclerView at 1, and the three id-mapped views at
        // 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CaregiverListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, used for the caregivers list.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Only the RecyclerView and the root have their tags cleared; the id-mapped views keep
        // theirs.
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x7 and 0x6, so adapter and items are both set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; others return false.
        if (6 == variableId) {
            setViewModel((CaregiverListHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CaregiverListHolder viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both the 0x7 and 0x6 masks, so a new holder refreshes both adapter and
            // items.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCaregivers((ObservableArrayList<CaregiverModel>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, which is inside 0x7 but not 0x6: the items are passed again while the
     * adapter stays as it is.
     */
    private boolean onChangeViewModelCaregivers(ObservableArrayList<CaregiverModel> ViewModelCaregivers, int fieldId) {
        // field id 0 stands for any change of the observable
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes during the pass set new bits for a later
            // pass.
            mDirtyFlags = 0;
        }
        CaregiverListHolder viewModel = this.viewModel;
        BindingSelector<CaregiverModel> viewModelCreateListAdapter = null;
        ObservableArrayList<CaregiverModel> viewModelCaregivers = null;

        // 0x7 covers all three bits, so the list is re-read on any change.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caregivers
                        viewModelCaregivers = viewModel.getCaregivers();
                    }

                    // Rebinds slot 0 to the current list, or clears it when the holder or its list
                    // is null.
                    updateRegistration(0, viewModelCaregivers);

            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::createListAdapter
                        viewModelCreateListAdapter = viewModel.createListAdapter();
                    }
            }
        }
        // Runs only for a new holder or a full rebind; with a null holder the RecyclerView gets a
        // null adapter.
        if ((dirtyFlags & 0x6L) != 0) {

            RecyclerViewBindings.setupAdapter(this.recyclerView, viewModelCreateListAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            RecyclerViewBindings.setItems(this.recyclerView, viewModelCaregivers);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.caregivers
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
