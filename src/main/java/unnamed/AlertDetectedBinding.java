/*
 * Binds an alert screen to an AlertDetectedViewModel, turning its observable ints, booleans and
 * caregiver list into button text, title and message resources, a countdown string, view
 * visibilities and a RecyclerView adapter and items. onFieldChange sets one bit of mDirtyFlags for
 * each changed observable, setViewModel sets a bit for a new model, and invalidateAll sets a bit
 * that forces everything. executeBindings takes and clears those bits under the object's lock,
 * rereads only the affected observables, re-registers listeners on them and then writes to the
 * views. Two reusable click listener objects forward button clicks to the current view model.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrorix.embrace.alert.viewmodel.AlertDetectedViewModel;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableList;

public class AlertDetectedBinding extends AlertDetectedBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends two view ids to binding slots 12 and 13, so mapBindings finds those views by id rather
     * than by tag; they become the Guideline and one of the TextViews passed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created lazily in executeBindings and reused on later passes; only setValue changes the view
     * model it forwards to.
     */
    private PrimaryClickListener mPrimaryListener;
    private SecondaryClickListener mSecondaryListener;

    /**
     * Kept in this class rather than the superclass; the first follows sendingVisible and the
     * second follows sentVisible.
     */
    private final LottieAnimationView lottieAnimationFirst;
    private final LottieAnimationView lottieAnimationSecond;

    /**
     * Bits 0x1 to 0x100 mark the nine observables (caregiver list, messageRes, countdownSeconds,
     * actionsVisible, sendingVisible, sentVisible, titleRes, cancelVisible, buttonRes). 0x200
     * marks a new view model and 0x400 a full invalidate. The -1 start makes hasPendingBindings
     * true even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362025, 12);
        sViewsWithIds.put(2131361903, 13);
    }

    public AlertDetectedBinding(DataBindingComponent bindingComponent, View root) {
        // Scans the inflated tree into 14 slots: views found by their binding tags, plus the
        // id-mapped slots 12 and 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AlertDetectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 9 local observable fields, matching ids 0 to 8 in onFieldChange. Slot 0 is the
        // root ConstraintLayout, and slots 5 and 6 are the animation views stored by this class.
        super(bindingComponent, root, 9
                , (Button) bindings[10]
                , (Button) bindings[11]
                , (TextView) bindings[13]
                , (RecyclerView) bindings[9]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[12]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
        );

        // Clears the tag of each tag-located view once it is captured; slots 12 and 13 came from
        // the id table and are not touched.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.caregiverList.setTag(null);
        this.sendingProgress.setTag(null);
        this.sentText.setTag(null);
        this.rootLayout.setTag(null);
        this.lottieAnimationFirst = (LottieAnimationView) bindings[5];
        this.lottieAnimationFirst.setTag(null);
        this.lottieAnimationSecond = (LottieAnimationView) bindings[6];
        this.lottieAnimationSecond.setTag(null);
        this.cancelProgress.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.actionsText.setTag(null);
        // setRootTag links the root back to this binding before invalidateAll schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 0x400 is part of every mask executeBindings tests, so
            // the next pass recomputes every binding whatever bits were set before.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 starting value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 caregiver list, 1
        // messageRes, 2 countdownSeconds, 3 actionsVisible, 4 sendingVisible, 5 sentVisible, 6
        // titleRes, 7 cancelVisible, 8 buttonRes. An unknown id marks nothing and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCaregiver((ObservableList<CaregiverModel>) object, fieldId);
            case 1:
                return onChangeCountOne((ObservableInt) object, fieldId);
            case 2:
                return onChangeCountTwo((ObservableInt) object, fieldId);
            case 3:
                return onChangeFlagOne((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeFlagTwo((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFlagThree((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCountThree((ObservableInt) object, fieldId);
            case 7:
                return onChangeFlagFour((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeCountFour((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCaregiver(ObservableList<CaregiverModel> Caregiver, int fieldId) {
        // Only a notification with field id 0 marks the bit and returns true. Any other field id
        // leaves mDirtyFlags unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountOne(ObservableInt CountOne, int fieldId) {
        // Same rule as the list handler, for local id 1 (messageRes); bit 0x2 reruns the message
        // text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountTwo(ObservableInt CountTwo, int fieldId) {
        // Local id 2 (countdownSeconds); bit 0x4 reruns the countdown string on sentText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagOne(ObservableBoolean FlagOne, int fieldId) {
        // Reached for local id 3, which is registered with actionsVisible; bit 0x8 reruns the
        // 0x608 block that sets four visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagTwo(ObservableBoolean FlagTwo, int fieldId) {
        // Reached for local id 4 (sendingVisible); bit 0x10 reruns the first animation's
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagThree(ObservableBoolean FlagThree, int fieldId) {
        // Reached for local id 5 (sentVisible); bit 0x20 reruns the visibility of the secondary
        // button and the second animation.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountThree(ObservableInt CountThree, int fieldId) {
        // Local id 6 (titleRes); bit 0x40 reruns the title text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagFour(ObservableBoolean FlagFour, int fieldId) {
        // Local id 7 (cancelVisible); bit 0x80 reruns the primary button's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountFour(ObservableInt CountFour, int fieldId) {
        // Local id 8 (buttonRes); bit 0x100 reruns the primary button's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets fresh bits and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertDetectedViewModel viewModel = this.viewModel;
        ObservableList<CaregiverModel> Caregiver = null;
        int CountOneGet = 0;
        PrimaryClickListener ViewModelOnPrimaryButtonClickedAndroidViewView = null;
        SecondaryClickListener ViewModelOnSecondaryButtonClickedAndroidViewView = null;
        String CountTwoString = null;
        int FlagThreeVisibility = 0;
        int FlagTwoVisibility = 0;
        int FlagOneVisibility = 0;
        int CountThreeGet = 0;
        int CountFourGet = 0;
        BindingSelector<CaregiverModel> ViewModelCreateCaregiverAdapter = null;
        int FlagFourVisibility = 0;

        // 0x7ff covers every bit from 0x1 to 0x400. Every later mask lies inside it, so when none
        // of these bits is set nothing is read or written.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each mask is one observable's bit plus 0x200 and 0x400, so a block reruns when its
            // observable changed, the view model was replaced or everything was invalidated.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    Caregiver = viewModel.caregiverModels;
                }
                // Registering the current object, or null, moves the change listener onto it, so a
                // replaced view model's old list stops reporting into this binding.
                updateRegistration(0, Caregiver);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableInt CountOne = viewModel != null ? viewModel.messageRes : null;
                updateRegistration(1, CountOne);
                if (CountOne != null) {
                    CountOneGet = CountOne.get();
                }
            }
            // Listeners and adapter are only built for a non-null view model. With a null model
            // these variables stay null, and the buttons and list below receive null.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                if (mPrimaryListener == null) {
                    mPrimaryListener = new PrimaryClickListener();
                }
                // setValue returns this same listener, now pointing at the view model, or null if
                // given null.
                ViewModelOnPrimaryButtonClickedAndroidViewView = mPrimaryListener.setValue(viewModel);
                if (mSecondaryListener == null) {
                    mSecondaryListener = new SecondaryClickListener();
                }
                ViewModelOnSecondaryButtonClickedAndroidViewView = mSecondaryListener.setValue(viewModel);
                // The adapter is requested from the view model on every pass through this block.
                ViewModelCreateCaregiverAdapter = viewModel.createCaregiverAdapter();
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableInt CountTwo = viewModel != null ? viewModel.countdownSeconds : null;
                updateRegistration(2, CountTwo);
                // With no view model or observable the text is "0"; for example, countdownSeconds
                // holding 5 gives "5" for sentText.
                CountTwoString = String.valueOf(CountTwo != null ? CountTwo.get() : 0);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableBoolean FlagThree = viewModel != null ? viewModel.actionsVisible : null;
                updateRegistration(3, FlagThree);
                // A null observable counts as unset, so with no view model FlagThreeVisibility
                // stays 0 for all four views it drives.
                boolean FlagThreeNotSet = FlagThree == null || !FlagThree.get();
                if ((dirtyFlags & 0x608L) != 0) {
                    if (FlagThreeNotSet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // shown while the flag is unset, invisible once it is set
                if (!FlagThreeNotSet) {
                    FlagThreeVisibility = 4;
                } else {
                    FlagThreeVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableBoolean FlagTwo = viewModel != null ? viewModel.sendingVisible : null;
                updateRegistration(4, FlagTwo);
                boolean FlagTwoGet = false;
                if (FlagTwo != null) {
                    FlagTwoGet = FlagTwo.get();
                }
                if ((dirtyFlags & 0x610L) != 0) {
                    if (FlagTwoGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // 4 is View.INVISIBLE, which hides the view but keeps its space in the layout, and
                // 0 is View.VISIBLE. A null observable reads as false, so the first animation is
                // then hidden.
                if (!FlagTwoGet) {
                    FlagTwoVisibility = 4;
                } else {
                    FlagTwoVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean FlagOne = viewModel != null ? viewModel.sentVisible : null;
                updateRegistration(5, FlagOne);
                boolean FlagOneGet = false;
                if (FlagOne != null) {
                    FlagOneGet = FlagOne.get();
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    if (FlagOneGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Example: sentVisible set to true arrives as local id 5 and sets 0x20, so this
                // block yields 0 and the secondary button and second animation are shown.
                if (!FlagOneGet) {
                    FlagOneVisibility = 4;
                } else {
                    FlagOneVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableInt CountThree = viewModel != null ? viewModel.titleRes : null;
                updateRegistration(6, CountThree);
                if (CountThree != null) {
                    CountThreeGet = CountThree.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableBoolean FlagFour = viewModel != null ? viewModel.cancelVisible : null;
                updateRegistration(7, FlagFour);
                boolean FlagFourGet = false;
                if (FlagFour != null) {
                    FlagFourGet = FlagFour.get();
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    if (FlagFourGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // cancelVisible controls the primary button, which takes its text from buttonRes
                // instead.
                if (!FlagFourGet) {
                    FlagFourVisibility = 4;
                } else {
                    FlagFourVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableInt CountFour = viewModel != null ? viewModel.buttonRes : null;
                updateRegistration(8, CountFour);
                // Resource id for the primary button's text; stays 0 when the observable or view
                // model is null.
                if (CountFour != null) {
                    CountFourGet = CountFour.get();
                }
            }
        }
        // Each view write is guarded by the same mask as the block that computed its value, so a
        // view is only written when that value was recomputed in this pass.
        if ((dirtyFlags & 0x600L) != 0) {
            this.primaryButton.setOnClickListener(ViewModelOnPrimaryButtonClickedAndroidViewView);
            this.secondaryButton.setOnClickListener(ViewModelOnSecondaryButtonClickedAndroidViewView);
            // Runs ahead of the item update below, so in a pass that replaces the view model the
            // adapter is set before setItems receives the list.
            RecyclerViewBindings.setupAdapter(caregiverList, ViewModelCreateCaregiverAdapter);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // The int overload of setText treats the value as a string resource id, not as a
            // number to display.
            this.primaryButton.setText(CountFourGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.primaryButton.setVisibility(FlagFourVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.secondaryButton.setVisibility(FlagOneVisibility);
            this.lottieAnimationSecond.setVisibility(FlagOneVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            RecyclerViewBindings.setItems(caregiverList, Caregiver);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // One value drives the sending progress, the sent text, the cancel progress and the
            // actions text together.
            this.sendingProgress.setVisibility(FlagThreeVisibility);
            this.sentText.setVisibility(FlagThreeVisibility);
            this.cancelProgress.setVisibility(FlagThreeVisibility);
            this.actionsText.setVisibility(FlagThreeVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // sentText takes its visibility from actionsVisible but its text from
            // countdownSeconds.
            TextViewBindingAdapter.setText(this.sentText, CountTwoString);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.lottieAnimationFirst.setVisibility(FlagTwoVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.messageText.setText(CountOneGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.titleText.setText(CountThreeGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model; any other id stores nothing and returns false.
        if (6 == variableId) {
            setViewModel((AlertDetectedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AlertDetectedViewModel ViewModel) {
        // The field is assigned before bit 0x200 is set, so the pass that requestRebind schedules
        // reads the new model. notifyPropertyChanged(6) tells observers of this binding that the
        // variable changed.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Reusable forwarder for the primary button: holds the view model set by executeBindings and
     * calls onCancelAlert with the clicked view.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        private AlertDetectedViewModel value;

        public PrimaryClickListener setValue(AlertDetectedViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Installed on a button only when setValue was given a non-null model, so value is set
            // whenever a click can reach it.
            this.value.onCancelAlert(arg0);
        }
    }

    /**
     * Same pattern for the secondary button, forwarding clicks to onAlertSkipped.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        private AlertDetectedViewModel value;

        public SecondaryClickListener setValue(AlertDetectedViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAlertSkipped(arg0);
        }
    }
}
