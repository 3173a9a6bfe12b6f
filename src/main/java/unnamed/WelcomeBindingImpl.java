/*
 * Keeps the welcome screen in step with a WelcomeViewModel, whose name, four boolean flags, minute
 * count and list of steps drive texts, visibilities and a RecyclerView. Each observable change,
 * model swap or invalidation sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock, recomputes only the values whose inputs changed and
 * writes only the views those values feed. updateRegistration ties each observable to a local
 * field id and onFieldChange turns that id back into its bit, so ids and bits must stay paired.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.WelcomeViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableList;

public class WelcomeBindingImpl extends WelcomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 11 to 14 are found by id. Slot 0 is the root, and slots 1 to 10 are views whose
     * tags the constructor clears after reading them, giving 15 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362374, 11);
        sViewsWithIds.put(2131361944, 12);
        sViewsWithIds.put(2131362053, 13);
        sViewsWithIds.put(2131361978, 14);
    }
    /**
     * These views come from slots 1 to 9 and are private because only executeBindings writes to
     * them.
     */
    private final LinearLayout welcomeLayout;
    private final RelativeLayout statsLayout;
    private final TextView titleView;
    private final TextView congratsView;
    private final TextView greetingView;
    private final TextView primaryLabel;
    private final TextView secondaryLabel;
    private final TextView timeView;
    private final TextView durationView;

    public WelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields, ids 0 to 6, used by updateRegistration and
        // onFieldChange. The root FrameLayout in slot 0 becomes contentFrame, and slot 10 becomes
        // recyclerView.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            );
        this.contentFrame.setTag(null);
        this.welcomeLayout = (android.widget.LinearLayout) bindings[1];
        this.welcomeLayout.setTag(null);
        this.statsLayout = (android.widget.RelativeLayout) bindings[2];
        this.statsLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.congratsView = (android.widget.TextView) bindings[4];
        this.congratsView.setTag(null);
        this.greetingView = (android.widget.TextView) bindings[5];
        this.greetingView.setTag(null);
        this.primaryLabel = (android.widget.TextView) bindings[6];
        this.primaryLabel.setTag(null);
        this.secondaryLabel = (android.widget.TextView) bindings[7];
        this.secondaryLabel.setTag(null);
        this.timeView = (android.widget.TextView) bindings[8];
        this.timeView.setTag(null);
        this.durationView = (android.widget.TextView) bindings[9];
        this.durationView.setTag(null);
        this.recyclerView.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x100, so this one bit makes the
                // next pass recompute and write every view.
                mDirtyFlags = 0x100L;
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
        // Variable id 6 is the only one accepted: a value of another type throws
        // ClassCastException at the cast, and any other id returns false.
        if (6 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.WelcomeViewModel ViewModel) {
        // The reference is stored before the bit is set, so the pass requested below reads the new
        // model. 0x80 is part of every mask in executeBindings, so any swap, including to null,
        // redoes every value. notifyPropertyChanged(6) tells this binding's listeners that
        // property 6 changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match those given to updateRegistration in executeBindings: 0 userName,
        // 1 showPairing, 2 showIntro, 3 showFinish, 4 progress, 5 steps, 6 showPermissions. Each
        // id maps to the bit 1 << id, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSecondFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelThirdFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMinutes((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelCaregivers((ObservableList<ScreenViewModel>) object, fieldId);
            case 6 :
                return onChangeViewModelFourthFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // Only a change reported with field id 0 sets the bit and returns true, which is what
        // makes the base class request a rebind. The other handlers below follow the same rule,
        // each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstFlag(ObservableBoolean ViewModelFirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondFlag(ObservableBoolean ViewModelSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdFlag(ObservableBoolean ViewModelThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinutes(ObservableInt ViewModelMinutes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaregivers(ObservableList<ScreenViewModel> ViewModelCaregivers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFourthFlag(ObservableBoolean ViewModelFourthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // being written sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so every block in this pass uses the same model reference.
        WelcomeViewModel viewModel = mViewModel;
        String congratulationsText;
        String welcomeText;
        String greetingText;
        int hiddenWhilePairingVisibility;
        int shownWhilePairingVisibility;
        int welcomeLayoutVisibility;
        int statsLayoutVisibility;
        BindingSelector viewModelStepAdapter;
        String secondaryLabelText;
        String primaryLabelText;
        String viewModelMinutesToStringPlusMin;
        ObservableList<ScreenViewModel> viewModelSteps;

        // 0x1ff covers all nine defined bits; when none is set every value keeps its default. Each
        // write below uses the same mask as the block that computes its value, so no default ever
        // reaches a view.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1c1 is userName (0x1), showPermissions (0x40), the model (0x80) and full rebind
            // (0x100), which are the inputs of the welcome title.
            long nameDirtyFlags = dirtyFlags & 0x1c1L;
            if (nameDirtyFlags != 0) {
                ObservableField<String> viewModelName = ((viewModel != null) ? viewModel.userName : null);
                ObservableBoolean viewModelShowPermissions = ((viewModel != null) ? viewModel.showPermissions : null);
                // Registering here moves the listeners onto the current model's observables; with
                // a null model both are null and nothing is watched for ids 0 and 6.
                updateRegistration(0, viewModelName);
                updateRegistration(6, viewModelShowPermissions);
                String viewModelNameGet = ((viewModelName != null) ? viewModelName.get() : null);
                boolean viewModelShowPermissionsGet = ((viewModelShowPermissions != null) ? viewModelShowPermissions.get() : false);

                if (nameDirtyFlags != 0) {
                    if (viewModelShowPermissionsGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModelShowPermissionsGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    // This is only redone for name, model or full-rebind changes. If
                    // showPermissions alone changes (0x40), this value is null, but the
                    // congratsView write also tests 0x181, so that view keeps its old text.
                    congratulationsText = "Congratulations " + viewModelNameGet + "!";
                }
                else {
                    congratulationsText = null;
                }
                // Example: name "Ann" with showPermissions true gives "Welcome back Ann!", and
                // false gives "Welcome Ann!". A null model or name puts the word null in the text,
                // as Java string concatenation does.
                welcomeText = "Welcome " + (viewModelShowPermissionsGet ? "back " : "") + viewModelNameGet + "!";
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // Picks one of two string resources from showPermissions, with a null flag
                    // counting as false.
                    greetingText = ((viewModelShowPermissionsGet) ? (greetingView.getResources().getString(2131755801)) : (greetingView.getResources().getString(2131755794)));
                }
                else {
                    greetingText = null;
                }
            }
            else {
                welcomeText = null;
                greetingText = null;
                congratulationsText = null;
            }

            // 0x182 adds showPairing (0x2) to the model and full-rebind bits.
            long pairingDirtyFlags = dirtyFlags & 0x182L;
            if (pairingDirtyFlags != 0) {
                ObservableBoolean viewModelShowPairing = ((viewModel != null) ? viewModel.showPairing : null);
                updateRegistration(1, viewModelShowPairing);
                boolean viewModelShowPairingGet = ((viewModelShowPairing != null) ? viewModelShowPairing.get() : false);

                if (pairingDirtyFlags != 0) {
                    if (viewModelShowPairingGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. With showPairing true the title, greeting,
                // time and duration views hide while congrats and both labels show; false, or a
                // null model, reverses that.
                hiddenWhilePairingVisibility = ((viewModelShowPairingGet) ? (8) : (0));
                shownWhilePairingVisibility = ((!viewModelShowPairingGet) ? (8) : (0));
            }
            else {
                hiddenWhilePairingVisibility = 0;
                shownWhilePairingVisibility = 0;
            }

            long introDirtyFlags = dirtyFlags & 0x184L;
            if (introDirtyFlags != 0) {
                ObservableBoolean viewModelShowIntro = ((viewModel != null) ? viewModel.showIntro : null);
                updateRegistration(2, viewModelShowIntro);
                boolean viewModelShowIntroGet = ((viewModelShowIntro != null) ? viewModelShowIntro.get() : false);

                if (introDirtyFlags != 0) {
                    if (viewModelShowIntroGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                int viewModelShowIntroNot = ((!viewModelShowIntroGet) ? (1) : (0));
                // showIntro true gives welcomeLayout VISIBLE and statsLayout GONE, and false or
                // absent gives the opposite. So exactly one of the two is shown after any pass
                // that runs this block.
                welcomeLayoutVisibility = ((viewModelShowIntroGet) ? (0) : (8));
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModelShowIntroNot != 0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                statsLayoutVisibility = ((viewModelShowIntroNot != 0) ? (0) : (8));
            }
            else {
                statsLayoutVisibility = 0;
                welcomeLayoutVisibility = 0;
            }

            // Created only when the model or full-rebind bit is set, not when the model's fields
            // change, so each new model gets one fresh adapter; a null model passes a null adapter
            // on.
            viewModelStepAdapter = (((dirtyFlags & 0x180L) != 0 && viewModel != null) ? viewModel.createStepAdapter() : null);

            long finishDirtyFlags = dirtyFlags & 0x188L;
            if (finishDirtyFlags != 0) {
                ObservableBoolean viewModelShowFinish = ((viewModel != null) ? viewModel.showFinish : null);
                updateRegistration(3, viewModelShowFinish);
                boolean viewModelShowFinishGet = ((viewModelShowFinish != null) ? viewModelShowFinish.get() : false);

                if (finishDirtyFlags != 0) {
                    if (viewModelShowFinishGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // showFinish chooses between two pairs of string resources for the two labels; a
                // null flag counts as false.
                secondaryLabelText = ((viewModelShowFinishGet) ? (secondaryLabel.getResources().getString(2131755788)) : (secondaryLabel.getResources().getString(2131755789)));
                primaryLabelText = ((viewModelShowFinishGet) ? (primaryLabel.getResources().getString(2131755791)) : (primaryLabel.getResources().getString(2131755790)));
            }
            else {
                secondaryLabelText = null;
                primaryLabelText = null;
            }

            if ((dirtyFlags & 0x190L) != 0) {
                // The value comes from viewModel.progress: 15 yields "15 min", and a null model or
                // field yields "0 min".
                ObservableInt viewModelMinutes = ((viewModel != null) ? viewModel.progress : null);
                updateRegistration(4, viewModelMinutes);
                viewModelMinutesToStringPlusMin = ((viewModelMinutes != null) ? viewModelMinutes.get() : 0) + " min";
            }
            else {
                viewModelMinutesToStringPlusMin = null;
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                // The list is registered at id 5, so changes reported for it set only 0x20 and
                // rerun only setItems, leaving the adapter in place.
                viewModelSteps = ((viewModel != null) ? viewModel.steps : null);
                updateRegistration(5, viewModelSteps);
            }
            else {
                viewModelSteps = null;
            }
        }
        else {
            viewModelSteps = null;
            secondaryLabelText = null;
            primaryLabelText = null;
            welcomeText = null;
            greetingText = null;
            statsLayoutVisibility = 0;
            congratulationsText = null;
            welcomeLayoutVisibility = 0;
            viewModelStepAdapter = null;
            viewModelMinutesToStringPlusMin = null;
            hiddenWhilePairingVisibility = 0;
            shownWhilePairingVisibility = 0;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.welcomeLayout.setVisibility(welcomeLayoutVisibility);
            this.statsLayout.setVisibility(statsLayoutVisibility);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, welcomeText);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.titleView.setVisibility(hiddenWhilePairingVisibility);
            this.congratsView.setVisibility(shownWhilePairingVisibility);
            this.greetingView.setVisibility(hiddenWhilePairingVisibility);
            this.primaryLabel.setVisibility(shownWhilePairingVisibility);
            this.secondaryLabel.setVisibility(shownWhilePairingVisibility);
            this.timeView.setVisibility(hiddenWhilePairingVisibility);
            this.durationView.setVisibility(hiddenWhilePairingVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.congratsView, congratulationsText);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.greetingView, greetingText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.primaryLabel, primaryLabelText);
            TextViewBindingAdapter.setText(this.secondaryLabel, secondaryLabelText);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.durationView, viewModelMinutesToStringPlusMin);
        }
        // When both run, as after a model swap or full rebind, the new adapter is set before the
        // items are handed over.
        if ((dirtyFlags & 0x180L) != 0) {
            RecyclerViewBindings.setupAdapter(this.recyclerView, viewModelStepAdapter);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, viewModelSteps);
        }
    }
    // Bits 0x1-0x40 track the observed view model fields, 0x80 the view model itself, 0x100 a full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
