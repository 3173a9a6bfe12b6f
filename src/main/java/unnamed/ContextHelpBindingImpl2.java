/*
 * Binds a ContextHelpViewModel to a context help panel. Four ObservableInt counters each feed
 * CircleImageBindings.setResource on one view, and the close button forwards clicks to
 * onHelpAction. mDirtyFlags uses 0x1 to 0x8 for the four counters, 0x10 for a new view model and
 * 0x20 for a full rebind. Each counter change re-reads and re-applies only its own value.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.databinding.ObservableInt;

public class ContextHelpBindingImpl2 extends ContextHelpBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: all six views are found through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView titleText;
    private final android.widget.TextView bodyText2;
    // listeners
    private ContextHelpClickListener clickListener;

    public ContextHelpBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // 6 array slots, each filled by a tagged view, with the container at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContextHelpBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: 0 third, 1 fourth, 2 first, 3 second counter.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            , (com.obrorix.android.widget.HTMLTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            );
        this.icon.setTag(null);
        this.bodyText.setTag(null);
        this.container.setTag(null);
        // titleText and bodyText2 are held only in this class, not in the base.
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.bodyText2 = (android.widget.TextView) bindings[4];
        this.bodyText2.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38), so all five
                // outputs refresh.
                mDirtyFlags = 0x20L;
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
        if (6 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is also in every mask, so a new view model re-registers all four counters and
            // rebuilds the click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow updateRegistration in executeBindings, not the order of the counter
        // names.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThirdCounter((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFourthCounter((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFirstCounter((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelSecondCounter((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1; only the 0x31 blocks include it, so only bodyText is updated.
     */
    private boolean onChangeViewModelThirdCounter(ObservableInt ViewModelThirdCounter, int fieldId) {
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
     * Sets 0x2, matched only by 0x32, which updates titleText.
     */
    private boolean onChangeViewModelFourthCounter(ObservableInt ViewModelFourthCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a firstCounter change sets 0x4; 0x34 & 0x4 is non-zero while 0x31, 0x32 and 0x38
     * give zero, so only bodyText2 is updated.
     */
    private boolean onChangeViewModelFirstCounter(ObservableInt ViewModelFirstCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, matched only by 0x38, which updates icon.
     */
    private boolean onChangeViewModelSecondCounter(ObservableInt ViewModelSecondCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        int viewModelThirdCounterGet = 0;
        com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel = this.viewModel;
        int viewModelFourthCounterGet = 0;
        ObservableInt viewModelThirdCounter = null;
        int viewModelFirstCounterGet = 0;
        ObservableInt viewModelFirstCounter = null;
        ObservableInt viewModelFourthCounter = null;
        ContextHelpClickListener viewModelOnHelpActionAndroidViewView = null;
        int viewModelSecondCounterGet = 0;
        ObservableInt viewModelSecondCounter = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs only on a new view model or a full rebind; counter changes leave the listener
            // alone.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        if (clickListener == null) {
                            clickListener = new ContextHelpClickListener();
                        }
                        viewModelOnHelpActionAndroidViewView = clickListener.setViewModel(viewModel);
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdCounter
                        viewModelThirdCounter = viewModel.getThirdCounter();
                    }

                    // Moves slot 0 to the current third counter, or clears it when null.
                    updateRegistration(0, viewModelThirdCounter);


                    // A null counter or view model leaves the value at 0, and 0 is what
                    // setResource receives.
                    if (viewModelThirdCounter != null) {
                        // read viewModel.thirdCounter.get()
                        viewModelThirdCounterGet = viewModelThirdCounter.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fourthCounter
                        viewModelFourthCounter = viewModel.getFourthCounter();
                    }

                    updateRegistration(1, viewModelFourthCounter);


                    if (viewModelFourthCounter != null) {
                        // read viewModel.fourthCounter.get()
                        viewModelFourthCounterGet = viewModelFourthCounter.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstCounter
                        viewModelFirstCounter = viewModel.getFirstCounter();
                    }

                    updateRegistration(2, viewModelFirstCounter);


                    if (viewModelFirstCounter != null) {
                        // read viewModel.firstCounter.get()
                        viewModelFirstCounterGet = viewModelFirstCounter.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondCounter
                        viewModelSecondCounter = viewModel.getSecondCounter();
                    }

                    updateRegistration(3, viewModelSecondCounter);


                    if (viewModelSecondCounter != null) {
                        // read viewModel.secondCounter.get()
                        viewModelSecondCounterGet = viewModelSecondCounter.get();
                    }
            }
        }
        // Each view is updated under the same mask used to read its counter.
        if ((dirtyFlags & 0x38L) != 0) {

            CircleImageBindings.setResource(this.icon, viewModelSecondCounterGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            CircleImageBindings.setResource(this.bodyText, viewModelThirdCounterGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            CircleImageBindings.setResource(this.titleText, viewModelFourthCounterGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            CircleImageBindings.setResource(this.bodyText2, viewModelFirstCounterGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // When the view model is null the button receives a null listener.
            this.closeButton.setOnClickListener(viewModelOnHelpActionAndroidViewView);
        }
    }
    /**
     * Forwards close button clicks to viewModel.onHelpAction with the clicked view.
     */
    public static class ContextHelpClickListener implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel;
        public ContextHelpClickListener setViewModel(com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel) {
            this.viewModel = viewModel;
            // Null when there is no view model, so no click listener is installed.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onHelpAction(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.thirdCounter
        flag 1 (0x2L): viewModel.fourthCounter
        flag 2 (0x4L): viewModel.firstCounter
        flag 3 (0x8L): viewModel.secondCounter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
