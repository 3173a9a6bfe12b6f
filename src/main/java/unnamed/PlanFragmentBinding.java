/*
 * Binds a plan view model to a screen with a subtitle text, a status text, a recycler view of
 * features and a clickable layout. Each observable value from the model reports changes through
 * onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set bits of
 * their own and request a rebind. executeBindings takes and clears the bits under the lock, reads
 * only the values whose bits are set, re-registers observers for them and pushes the results into
 * the views. Clicks on the layout go through a PositionClickListener back to onItemClick, which
 * forwards them to the model.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.PlanViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

public class PlanFragmentBinding extends PlanBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final TextView mboundView1;

    private final TextView mboundView3;

    private final LinearLayout mboundView4;

    /**
     * Created once in the constructor with id 1. It is attached to mboundView4 only during a full
     * rebind, when bit 0x10 is set.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Bit layout: 0x1 features list, 0x2 auto-renew flag, 0x4 plan name, 0x8 view model, 0x10 full
     * rebind. The constructor's call to invalidateAll replaces the initial all-ones value, and
     * every read or write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public PlanFragmentBinding(DataBindingComponent bindingComponent,
            View root) {
        // Lays out five slots, indices 0 to 4, which the private constructor casts to the scroll
        // view, a text view, the recycler view, a text view and the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlanFragmentBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // 3 is the number of observable local fields this binding tracks, matching the three cases
        // in onFieldChange.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[2]
                , (ScrollView) bindings[0]
        );
        recyclerView.setTag(null);
        scrollView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);

        setRootTag(root);

        // listeners
        mCallback1 = new PositionClickListener(this, 1);

        // Marks everything dirty, so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes 0x10,
            // so this one bit is enough to recompute everything.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (6 == variableId) {
            setViewModel((PlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told that variable 6 changed before the rebind is
        // scheduled; bit 0x8 sits in every mask, so all views refresh.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 features, 1
        // auto-renew flag, 2 plan name. An unknown slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeFeatures((ObservableList<String>) object, fieldId);
        case 1 :
            return onChangeStatus((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFeatures(ObservableList<String> Features, int fieldId) {
        // Only a whole-value notification (field id 0) marks the bit; any other field id is
        // ignored and returns false. The two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ObservableBoolean Status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change reported while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrorix.embrace.alert.viewmodel.PlanViewModel planViewModel = mViewModel;
        java.lang.String subtitleGet = null;
        BindingSelector<java.lang.String> planViewModelGetItemLayout = null;
        ObservableList<java.lang.String> planViewModelGetFeatures = null;
        java.lang.String statusText = null;

        // 0x1f covers all five input bits; with none of them set there is nothing to compute.
        if ((dirtyFlags & 0x1fL) != 0) {

            // The item layout depends only on the model itself: mask 0x18 is just the view-model
            // and full-rebind bits.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (planViewModel != null) {
                        planViewModelGetItemLayout = planViewModel.getItemLayout();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (planViewModel != null) {
                        planViewModelGetFeatures = planViewModel.getFeatures();
                    }
                    // Registers the current list, or null when there is no model, under slot 0, so
                    // later list changes arrive as case 0 in onFieldChange.
                    updateRegistration(0, planViewModelGetFeatures);
            }
            // Worked example: an auto-renew change alone gives dirty 0x2. Because 0x2 & 0x1a is
            // nonzero, the status text is rebuilt, while 0x2 & 0x18 and 0x2 & 0x19 are zero, so
            // the adapter and items are left untouched.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean planViewModelStatus = null;
                boolean planViewModelStatusGet = false;

                    if (planViewModel != null) {
                        planViewModelStatus = planViewModel.getAutoRenew();
                    }
                    updateRegistration(1, planViewModelStatus);

                    // A null model or a null flag leaves the value false, which selects the second
                    // string resource.
                    if (planViewModelStatus != null) {
                        planViewModelStatusGet = planViewModelStatus.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(planViewModelStatusGet) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // the status text comes from one of two string resources
                Resources resources;
                int stringId;
                if (planViewModelStatusGet) {
                    resources = this.mboundView3.getResources();
                    stringId = 2131755585;
                }
                else {
                    resources = this.mboundView3.getResources();
                    stringId = 2131755586;
                }
                statusText = resources.getString(stringId);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<java.lang.String> planViewModelSubtitle = null;

                    if (planViewModel != null) {
                        planViewModelSubtitle = planViewModel.getPlanName();
                    }
                    updateRegistration(2, planViewModelSubtitle);

                    if (planViewModelSubtitle != null) {
                        subtitleGet = planViewModelSubtitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // The adapter is set before the items in the same pass, so after a full rebind the
            // recycler has its layout selector before the list arrives.
            RecyclerViewBindings.setupAdapter(this.recyclerView, planViewModelGetItemLayout);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, planViewModelGetFeatures);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, subtitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, statusText);
        }
        // Only invalidateAll sets 0x10, so the listener is attached on a full rebind and not on
        // later field changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View data) {
        // localize variables for thread safety
        com.obrorix.embrace.alert.viewmodel.PlanViewModel ViewModel = mViewModel;
        // Reading mViewModel once into a local keeps the null check and the call on the same
        // object. A click with no model does nothing.
        boolean ViewModelNotNull = ViewModel != null;

        if (ViewModelNotNull) {

            ViewModel.onManageClick();
        }
    }
}
