/*
 * Keeps a caregivers screen in step with a CaregiversViewModel: the list, a loading indicator, the
 * invite button and banner, an icon with body text, and a title shown when there are no
 * caregivers. setViewModel and onFieldChange only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits, reads the model's five observable fields, registers
 * listeners on them and writes only to the views whose masks match. Several visibilities combine
 * two or three observables, so the pass sets extra local bits above 0x7f to choose later branches.
 * Two small click listener classes forward clicks to the model.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.embrace.alert.viewmodel.CaregiversViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.ObservableList;
import com.obrorix.embrace.alert.BR;

public class CaregiversBindingImpl extends CaregiversBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id into slots 9 to 12; executeBindings writes to none of them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362400, 9);
        sViewsWithIds.put(2131362402, 10);
        sViewsWithIds.put(2131362132, 11);
        sViewsWithIds.put(2131361945, 12);
    }
    // listeners
    private SecondaryClickListener mSecondaryListener;
    private PrimaryClickListener mPrimaryListener;
    // one bit per observed field, 0x20 for the view model and 0x40 for a full rebind
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mContainer;
    private final ImageView mIconView;
    private final HTMLTextView mBodyText;
    private final TextView mStatusText;

    public CaregiversBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: 0 to 8 for the views bound below and 9 to 12 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CaregiversBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is localFieldCount: the caregivers list, loading, banner flag, subscription flag and
        // no-caregivers flag, in slots 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.inviteButton.setTag(null);
        this.caregiversList.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.mContainer = (android.widget.LinearLayout) bindings[3];
        this.mContainer.setTag(null);
        this.mIconView = (android.widget.ImageView) bindings[4];
        this.mIconView.setTag(null);
        this.mBodyText = (com.obrorix.android.widget.HTMLTextView) bindings[5];
        this.mBodyText.setTag(null);
        this.mStatusText = (android.widget.TextView) bindings[8];
        this.mStatusText.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Every mask built from field and model bits includes 0x40; the higher bits are
                // set only during a pass.
                mDirtyFlags = 0x40L;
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
            // 6 is the id of the view model variable, the same id passed to notifyPropertyChanged;
            // other ids return false.
            if (6 == variableId) {
                setViewModel((com.obrorix.embrace.alert.viewmodel.CaregiversViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.CaregiversViewModel ViewModel) {
        // The old registrations stay until executeBindings re-registers each slot against this
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings; a true result makes
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCaregiver((ObservableList<CaregiverModel>) object, fieldId);
            case 1 :
                return onChangeViewModelIsActive((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAlert((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRemovable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCaregiver(ObservableList<CaregiverModel> ViewModelCaregiver, int fieldId) {
        // Only whole-value notifications (fieldId BR._all) set the bit; any other property id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActive(ObservableBoolean ViewModelIsActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlert(ObservableBoolean ViewModelAlert, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemovable(ObservableBoolean ViewModelRemovable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            mDirtyFlags = 0;
        }
        // Read once, outside the lock; a setViewModel during the pass sets 0x20 again and causes a
        // further pass.
        CaregiversViewModel viewModel = this.mViewModel;
        SecondaryClickListener secondaryListener = null;
        BindingSelector<CaregiverModel> bindingSelector = null;
        ItemClickListener<CaregiverModel> itemClickListener = null;
        PrimaryClickListener primaryListener = null;
        ObservableList<CaregiverModel> viewModelCaregivers = null;
        String bodyText = null;
        Drawable iconDrawable = null;
        boolean removable = false;
        int statusVisibility = 0;
        String inviteText = null;
        ObservableBoolean viewModelAlert = null;
        boolean alert = false;
        ObservableBoolean viewModelEnabled = null;
        boolean enabled = false;

        if ((dirtyFlags & 0x7fL) != 0) {
            // Listeners are rebuilt only for a new model or a full rebind. With a null model all
            // four stay null, which clears both click handlers and passes null to the list
            // helpers.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                if (mSecondaryListener == null) {
                    mSecondaryListener = new SecondaryClickListener();
                }
                // setViewModel returns the listener itself here because viewModel is non-null.
                secondaryListener = mSecondaryListener.setViewModel(viewModel);
                // read viewModel.selector
                bindingSelector = viewModel.getSelector();
                // read viewModel.itemClickListener
                itemClickListener = viewModel.getItemClickListener();
                if (mPrimaryListener == null) {
                    mPrimaryListener = new PrimaryClickListener();
                }
                primaryListener = mPrimaryListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caregivers
                    viewModelCaregivers = viewModel.caregivers;
                }
                updateRegistration(0, viewModelCaregivers);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean viewModelIsActive = null;
                boolean isActive = false;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelIsActive = viewModel.loading;
                }
                updateRegistration(1, viewModelIsActive);

                if (viewModelIsActive != null) {
                    isActive = viewModelIsActive.get();
                }
                if (isActive) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
                // read viewModel.isActive ? View.VISIBLE : View.GONE
                statusVisibility = (isActive) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x6c: the banner flag or the subscription flag changed, since both feed the invite
            // visibility computed further down.
            if ((dirtyFlags & 0x6cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showClinicalTrialBanner
                    viewModelAlert = viewModel.showClinicalTrialBanner;
                }
                updateRegistration(2, viewModelAlert);

                if (viewModelAlert != null) {
                    alert = viewModelAlert.get();
                }
                // 0x2000 (banner off) later decides whether the subscription flag is read again
                // for the title.
                if (alert) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The subscription flag picks the invite text, the icon and the body text, each from a
            // pair of resources; a null model or field counts as false.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subscriptionInactive
                    viewModelEnabled = viewModel.subscriptionInactive;
                }
                updateRegistration(3, viewModelEnabled);

                if (viewModelEnabled != null) {
                    enabled = viewModelEnabled.get();
                }
                if (enabled) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x100000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x80000L | 0x800000L;
                }
                inviteText = (enabled) ? inviteButton.getResources().getString(2131755122) : inviteButton.getResources().getString(2131755141);
                iconDrawable = (enabled) ? getDrawableFromResource(mIconView, 2131231179) : getDrawableFromResource(mIconView, 2131231195);
                bodyText = (enabled) ? mBodyText.getResources().getString(2131755152) : mBodyText.getResources().getString(2131755148);
            }
            // 0x7c: the no-caregivers, subscription or banner flag changed; these are the three
            // inputs of the title visibility.
            if ((dirtyFlags & 0x7cL) != 0) {
                ObservableBoolean viewModelRemovable = null;

                if (viewModel != null) {
                    // read viewModel.noCaregivers
                    viewModelRemovable = viewModel.noCaregivers;
                }
                updateRegistration(4, viewModelRemovable);

                if (viewModelRemovable != null) {
                    removable = viewModelRemovable.get();
                }
                // 0x400 (no caregivers) makes the banner flag be read below even when the banner
                // did not change.
                if (removable) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        // read viewModel.removable && !viewModel.alert
        boolean removableAndNotAlert = false;
        // The banner flag is read again so that removableAndNotAlert is right when only the
        // no-caregivers flag changed and the block at 0x6c was skipped.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                viewModelAlert = viewModel.showClinicalTrialBanner;
            }
            updateRegistration(2, viewModelAlert);

            if (viewModelAlert != null) {
                alert = viewModelAlert.get();
            }
            // Adds the banner branch bits only when the block at 0x6c would have added them.
            if ((dirtyFlags & 0x6cL) != 0) {
                if (alert) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            removableAndNotAlert = !alert;
        }
        // Yields noCaregivers && !banner, e.g. true and false gives true and sets 0x100; with no
        // title input dirty it stays false.
        if ((dirtyFlags & 0x7cL) != 0) {
            if (!removable) {
                removableAndNotAlert = false;
            }
            if (removableAndNotAlert) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        } else {
            removableAndNotAlert = false;
        }

        // read viewModel.removable && !viewModel.alert && !viewModel.enabled
        boolean showTitle = false;
        // 0x2100 means banner off, or no caregivers and no banner; either way the subscription
        // flag is needed, and showTitle keeps only the 0x100 case with that flag false.
        if ((dirtyFlags & 0x2100L) != 0) {
            if (viewModel != null) {
                viewModelEnabled = viewModel.subscriptionInactive;
            }
            updateRegistration(3, viewModelEnabled);

            if (viewModelEnabled != null) {
                enabled = viewModelEnabled.get();
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (enabled) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x100000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x80000L | 0x800000L;
                }
            }
            showTitle = (dirtyFlags & 0x100L) != 0 && !enabled;
        }
        int titleVisibility = 0;
        // The title shows only with no caregivers, no banner and the subscription flag false; e.g.
        // true, false, false gives VISIBLE, and turning the banner on gives GONE.
        if ((dirtyFlags & 0x7cL) != 0) {
            if (!removableAndNotAlert) {
                showTitle = false;
            }
            if (showTitle) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
            titleVisibility = (showTitle) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // read viewModel.alert || viewModel.enabled ? View.VISIBLE : View.GONE
        int inviteVisibility = 0;
        // Overwrites enabled with banner || subscription only after the invite text, icon, body
        // text and title have used its own value; moving this block up would change them. Example:
        // only the banner bit 0x4 changed and the banner is off, so 0x2000 made the block at
        // 0x2100 read the subscription flag, and that value decides visibility.
        if ((dirtyFlags & 0x6cL) != 0) {
            if (alert) {
                enabled = true;
            }
            if (enabled) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            inviteVisibility = (enabled) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Click listeners and list setup depend only on the model, hence mask 0x60.
        if ((dirtyFlags & 0x60L) != 0) {
                this.inviteButton.setOnClickListener(primaryListener);
                RecyclerViewBindings.setClickListener(this.caregiversList, itemClickListener);
                RecyclerViewBindings.setupAdapter(this.caregiversList, bindingSelector);
                this.headerLayout.setOnClickListener(secondaryListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.inviteButton, inviteText);
            ImageViewBindingAdapter.setImageDrawable(this.mIconView, iconDrawable);
            TextViewBindingAdapter.setText(this.mBodyText, bodyText);
        }
        if ((dirtyFlags & 0x6cL) != 0) {
            // The invite button and the icon-and-text container share one visibility.
            this.inviteButton.setVisibility(inviteVisibility);
            this.mContainer.setVisibility(inviteVisibility);
        }
        // The list receives the observable list itself; slot 0 re-runs this write whenever that
        // list reports a change.
        if ((dirtyFlags & 0x61L) != 0) {
            RecyclerViewBindings.setItems(this.caregiversList, viewModelCaregivers);
        }
        if ((dirtyFlags & 0x7cL) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mStatusText.setVisibility(statusVisibility);
        }
    }
    // callback impls
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private CaregiversViewModel mViewModel;
        /**
         * Returns null for a null model, so the caller installs no click handler; otherwise it
         * returns itself, so one instance serves every pass. onClick forwards the invite button's
         * clicks to onBannerClick.
         */
        public PrimaryClickListener setViewModel(CaregiversViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onBannerClick(arg0);
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private CaregiversViewModel mViewModel;
        /**
         * Same contract as PrimaryClickListener, but its clicks come from headerLayout and go to
         * onToggle.
         */
        public SecondaryClickListener setViewModel(CaregiversViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onToggle(arg0);
        }
    }
}
