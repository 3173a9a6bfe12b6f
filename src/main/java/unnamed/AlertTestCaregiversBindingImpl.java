/*
 * Connects an AlertTestCaregiversViewModel to a layout with an add button, a caregiver
 * RecyclerView, an image view and an empty-state text. Setting the view model, or a change to
 * either of its two observables (the caregivers list and the noCaregiversSelected boolean), sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits,
 * re-reads only the view-model values behind the set bits and pushes them to the matching views.
 * Local field slot 0 watches the list and slot 1 watches the boolean, and onFieldChange routes
 * callbacks by those slot numbers.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableArrayList;

public class AlertTestCaregiversBindingImpl extends CaregiversBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices in the array that mapBindings fills, so the two views found by id
     * alone land at indices 5 and 6 beside the tagged views at 0 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Held only here, not in the superclass; its visibility follows
     * viewModel.noCaregiversSelected.
     */
    private final android.widget.TextView emptyText;
    // listeners
    private OnCaregiversChangedListener caregiversChangedListener;
    private OnSubmitListener submitListener;

    public AlertTestCaregiversBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the length of the bindings array: indices 0 to 6, covering the root, four tagged
        // views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlertTestCaregiversBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching updateRegistration(0, ...) for the list
        // and updateRegistration(1, ...) for the boolean.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The tagged views have their tags cleared once they are mapped into the array.
        this.addButton.setTag(null);
        this.caregiversList.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[2];
        this.emptyText.setTag(null);
        // Associates this binding with the root view, so the binding can be looked up from that
        // view later.
        setRootTag(root);
        // Forces the first bind of every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask that executeBindings tests (0xf, 0xc = 0x8|0x4,
                // 0xd = 0x8|0x4|0x1, 0xe = 0x8|0x4|0x2), so every group of views is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one from a single observable change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6 is the only variable id this binding accepts; any other id leaves state untouched and
        // returns false.
        if (6 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in the 0xc, 0xd and 0xe masks, so a new view model rebuilds listeners and the
            // adapter, and re-reads both observables.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true tells the
        // library a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCaregiverList((ObservableArrayList<CaregiverModel>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the observable as a whole, counts; it sets 0x1, which falls only
     * inside the 0xd mask, so only the list items are re-set.
     */
    private boolean onChangeCaregiverList(ObservableArrayList<CaregiverModel> ViewModelCaregivers, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which falls only inside the 0xe mask, so only the empty-text visibility is
     * recomputed.
     */
    private boolean onChangeLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving while views
            // are being set marks fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingSelector<CaregiverModel> viewModelCreateAdapter = null;
        ObservableBoolean viewModelLoading = null;
        com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel = this.mViewModel;
        int viewModelLoadingViewEMPTYViewVISIBLE = 0;
        boolean viewModelLoadingGet = false;
        OnCaregiversChangedListener viewModelOnCaregiversChangedAndroidViewView = null;
        OnSubmitListener viewModelOnSubmitAndroidViewView = null;
        ItemClickListener<CaregiverModel> viewModelCreateClickListener = null;
        ObservableArrayList<CaregiverModel> viewModelCaregivers = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Adapter, item click listener and both view click listeners depend only on the
            // view-model reference, so they are rebuilt on 0x4 or 0x8 and not on list or boolean
            // changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null view model all four stay null, and the views below receive null
                    // listeners and a null adapter.
                    if (viewModel != null) {
                        // read viewModel::createAdapter
                        viewModelCreateAdapter = viewModel.createAdapter();
                        // read viewModel::createClickListener
                        viewModelCreateClickListener = viewModel.createClickListener();

                        if (caregiversChangedListener == null) {
                            caregiversChangedListener = new OnCaregiversChangedListener();
                        }
                        // setViewModel returns the listener itself, or null when the view model is
                        // null.
                        viewModelOnCaregiversChangedAndroidViewView = caregiversChangedListener.setViewModel(viewModel);

                        if (submitListener == null) {
                            submitListener = new OnSubmitListener();
                        }
                        viewModelOnSubmitAndroidViewView = submitListener.setViewModel(viewModel);
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caregivers
                        viewModelCaregivers = viewModel.caregivers;
                    }

                    // Moves slot 0 onto the current list (or clears it for null), so later list
                    // changes reach onChangeCaregiverList.
                    updateRegistration(0, viewModelCaregivers);
            }
            // Example: noCaregiversSelected true gives VISIBLE; false, or a null view model or
            // observable (which leaves viewModelLoadingGet false), gives INVISIBLE.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noCaregiversSelected
                        viewModelLoading = viewModel.noCaregiversSelected;
                    }

                    // Moves slot 1 onto the current boolean, so its later changes reach
                    // onChangeLoading.
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelLoadingViewEMPTYViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Views are set only after all values are read, each view gated by the same mask that
        // guarded reading its value.
        if ((dirtyFlags & 0xcL) != 0) {

            this.addButton.setOnClickListener(viewModelOnSubmitAndroidViewView);
            RecyclerViewBindings.setClickListener(this.caregiversList, viewModelCreateClickListener);
            RecyclerViewBindings.setupAdapter(this.caregiversList, viewModelCreateAdapter);
            this.imageView.setOnClickListener(viewModelOnCaregiversChangedAndroidViewView);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When the view model is null the list passed here is null.
            RecyclerViewBindings.setItems(this.caregiversList, viewModelCaregivers);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.emptyText.setVisibility(viewModelLoadingViewEMPTYViewVISIBLE);
        }
    }
    /**
     * Forwards clicks on imageView to viewModel.onCaregiversChanged with the clicked view.
     */
    public static class OnCaregiversChangedListener implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel;
        public OnCaregiversChangedListener setViewModel(com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null when the view model is null leaves the view with no click listener.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onCaregiversChanged(arg0);
        }
    }
    /**
     * Forwards clicks on addButton to viewModel.onSubmit with the clicked view.
     */
    public static class OnSubmitListener implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel;
        public OnSubmitListener setViewModel(com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onSubmit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.caregivers
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): INVISIBLE
        flag 5 (0x20L): VISIBLE
    flag mapping end*/
}
