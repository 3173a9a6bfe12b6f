/*
 * Binds a caregiver details screen to a CaregiverDetailsViewModel in both directions. Values held
 * in the view model's caregiver model are pushed into text fields, an image, a switch and a status
 * label, and edits to four text fields and the switch are written back into that model. Each
 * observable the binding reads is registered in one of ten numbered slots; a change arrives at
 * onFieldChange, which ORs that slot's bit into mDirtyFlags and returns true so the data-binding
 * runtime schedules a rebind. executeBindings takes and clears the flags under the lock, re-reads
 * only the values whose masks intersect them, and then applies only the matching view updates. Two
 * further bits force wider work: 0x400 for a new view model and 0x800 from invalidateAll, which
 * alone installs the text watchers and the switch listener.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorix.android.widget.PrefixEditText;
import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Concrete binding for the layout. View fields such as submitButton and the mViewModel field come
 * from CaregiverDetailsBinding2, and this class reads and writes them.
 */
public class CaregiverDetailsBinding3  extends CaregiverDetailsBinding2  {

    /**
     * Both are passed as null to mapBindings, so no included layouts and no extra id-only views
     * are collected beyond the twelve tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Click-listener wrappers are created on the first pass that has a view model and are then
     * re-pointed at whichever view model is current. They stay null until then.
     */
    private CaregiverDetailsBinding3.ViewModelLogoutClickListener mViewModelLogoutAndroidViewViewOnClickListener;
    private CaregiverDetailsBinding3.ViewModelToCaregiversListClickListener mViewModelToCaregiversListAndroidViewViewOnClickListener;
    private CaregiverDetailsBinding3.ViewModelToastClickListener mViewModelToastAndroidViewViewOnClickListener;
    private CaregiverDetailsBinding3.ViewModelShowPhotoPickerClickListener mViewModelShowPhotoPickerAndroidViewViewOnClickListener;
    /**
     * Inverse binding for emailInput: on each text change the text is copied into
     * viewModel.caregiverModel.get().email. It is installed as emailInput's watcher only when
     * executeBindings sees bit 0x800.
     */
    private InverseBindingListener firstNameattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caregiver.email
            //         is viewModel.caregiver.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel.caregiver != null
            boolean viewModelCaregiverDirtyFlag = false;
            // viewModel.caregiver.get()
            CaregiverModel viewModelCaregiver = null;
            // viewModel
            CaregiverDetailsViewModel viewModel = CaregiverDetailsBinding3.this.mViewModel;
            // viewModel.caregiver
            ObservableField<CaregiverModel> viewModelCaregiverField = null;
            // viewModel.caregiver.email != null
            boolean viewModelCaregiverEmailDirtyFlag = false;
            // viewModel.caregiver.email
            ObservableField<java.lang.String> viewModelCaregiverEmail = null;
            // viewModel != null
            boolean viewModelDirtyFlag = viewModel != null;

            // Each link in viewModel, caregiverModel, get() and email is null-checked in turn. If
            // any link is null, the typed text is dropped and nothing is stored.
            if (viewModelDirtyFlag) {

                viewModelCaregiverField = viewModel.caregiverModel;

                viewModelCaregiverDirtyFlag = viewModelCaregiverField != null;
                if (viewModelCaregiverDirtyFlag) {

                    // Reads the caregiver currently held at change time, so after the holder is
                    // swapped the edit goes to the new caregiver without reinstalling the watcher.
                    viewModelCaregiver = viewModelCaregiverField.get();

                    viewModelCaregiverDirtyFlag = viewModelCaregiver != null;
                    if (viewModelCaregiverDirtyFlag) {

                        viewModelCaregiverEmail = viewModelCaregiver.email;

                        viewModelCaregiverEmailDirtyFlag = viewModelCaregiverEmail != null;
                        if (viewModelCaregiverEmailDirtyFlag) {

                            // The set notifies slot 6, which marks 0x40 dirty, and the next pass
                            // writes the same text back into emailInput.
                            viewModelCaregiverEmail.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Watches phoneInput and writes its text to caregiver.phoneNumber, using the same null-checked
     * walk as the email watcher.
     */
    private InverseBindingListener emailattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caregiver.phoneNumber
            //         is viewModel.caregiver.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.caregiver.get()
            CaregiverModel viewModelCaregiver = null;
            // viewModel.caregiver != null
            boolean viewModelCaregiverDirtyFlag = false;
            // viewModel != null
            boolean viewModelDirtyFlag = false;
            // viewModel.caregiver.phoneNumber != null
            boolean viewModelCaregiverPhoneDirtyFlag = false;
            // viewModel.caregiver.phoneNumber
            ObservableField<java.lang.String> viewModelCaregiverPhone = null;
            // viewModel
            CaregiverDetailsViewModel viewModel = CaregiverDetailsBinding3.this.mViewModel;
            // viewModel.caregiver
            ObservableField<CaregiverModel> viewModelCaregiverField = null;

            // With no view model bound, the edit is discarded here.
            viewModelDirtyFlag = viewModel != null;
            if (viewModelDirtyFlag) {

                viewModelCaregiverField = viewModel.caregiverModel;

                viewModelCaregiverDirtyFlag = viewModelCaregiverField != null;
                if (viewModelCaregiverDirtyFlag) {

                    viewModelCaregiver = viewModelCaregiverField.get();

                    viewModelCaregiverDirtyFlag = viewModelCaregiver != null;
                    if (viewModelCaregiverDirtyFlag) {

                        viewModelCaregiverPhone = viewModelCaregiver.phoneNumber;

                        viewModelCaregiverPhoneDirtyFlag = viewModelCaregiverPhone != null;
                        if (viewModelCaregiverPhoneDirtyFlag) {

                            // The set notifies slot 9 (bit 0x200), which refreshes phoneInput's
                            // text under mask 0xe20.
                            viewModelCaregiverPhone.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Watches nameInput and writes its text to caregiver.countryName. Slot 1 (bit 0x2) then
     * refreshes nameInput under mask 0xc22.
     */
    private InverseBindingListener phoneattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caregiver.countryName
            //         is viewModel.caregiver.countryName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel.caregiver != null
            boolean viewModelCaregiverDirtyFlag = false;
            // viewModel != null
            boolean viewModelDirtyFlag = false;
            // viewModel.caregiver.get()
            CaregiverModel viewModelCaregiver = null;
            // viewModel.caregiver
            ObservableField<CaregiverModel> viewModelCaregiverField = null;
            // viewModel.caregiver.countryName != null
            boolean viewModelCaregiverLastNameDirtyFlag = false;
            // viewModel
            CaregiverDetailsViewModel viewModel = CaregiverDetailsBinding3.this.mViewModel;
            // viewModel.caregiver.countryName
            ObservableField<java.lang.String> viewModelCaregiverLastName = null;

            viewModelDirtyFlag = viewModel != null;
            if (viewModelDirtyFlag) {

                viewModelCaregiverField = viewModel.caregiverModel;

                viewModelCaregiverDirtyFlag = viewModelCaregiverField != null;
                if (viewModelCaregiverDirtyFlag) {

                    viewModelCaregiver = viewModelCaregiverField.get();

                    viewModelCaregiverDirtyFlag = viewModelCaregiver != null;
                    if (viewModelCaregiverDirtyFlag) {

                        viewModelCaregiverLastName = viewModelCaregiver.countryName;

                        viewModelCaregiverLastNameDirtyFlag = viewModelCaregiverLastName != null;
                        if (viewModelCaregiverLastNameDirtyFlag) {

                            // Only reached when the view model, the holder, the caregiver and its
                            // countryName field are all non-null.
                            viewModelCaregiverLastName.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Watches notesInput and writes to caregiver.alias. Alias is also passed to the photo image
     * binding, so the resulting 0x4 bit redraws photoView as well as notesInput.
     */
    private InverseBindingListener prefixPhonePrefixattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caregiver.alias
            //         is viewModel.caregiver.alias.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(notesInput);
            // localize variables for thread safety
            // viewModel.caregiver != null
            boolean viewModelCaregiverDirtyFlag = false;
            // viewModel != null
            boolean viewModelDirtyFlag = false;
            // viewModel.caregiver.get()
            CaregiverModel viewModelCaregiver = null;
            // viewModel.caregiver
            ObservableField<CaregiverModel> viewModelCaregiverField = null;
            // viewModel.caregiver.alias != null
            boolean viewModelCaregiverNotesDirtyFlag = false;
            // viewModel
            CaregiverDetailsViewModel viewModel = CaregiverDetailsBinding3.this.mViewModel;
            // viewModel.caregiver.alias
            ObservableField<java.lang.String> viewModelCaregiverNotes = null;

            viewModelDirtyFlag = viewModel != null;
            if (viewModelDirtyFlag) {

                viewModelCaregiverField = viewModel.caregiverModel;

                viewModelCaregiverDirtyFlag = viewModelCaregiverField != null;
                if (viewModelCaregiverDirtyFlag) {

                    viewModelCaregiver = viewModelCaregiverField.get();

                    viewModelCaregiverDirtyFlag = viewModelCaregiver != null;
                    if (viewModelCaregiverDirtyFlag) {

                        viewModelCaregiverNotes = viewModelCaregiver.alias;

                        viewModelCaregiverNotesDirtyFlag = viewModelCaregiverNotes != null;
                        if (viewModelCaregiverNotesDirtyFlag) {

                            viewModelCaregiverNotes.set(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Two-way half of the enabledSwitch binding: the checked state is read with isChecked and
     * stored in caregiver.phoneAlert. It is a primitive boolean, so no null is ever written.
     */
    private InverseBindingListener swlconfirmedattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caregiver.phoneAlert
            //         is viewModel.caregiver.phoneAlert.set((boolean) callbackArg_0)
            boolean callbackArg_0 = enabledSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.caregiver != null
            boolean viewModelCaregiverDirtyFlag = false;
            // viewModel
            CaregiverDetailsViewModel viewModel = CaregiverDetailsBinding3.this.mViewModel;
            // viewModel.caregiver
            ObservableField<CaregiverModel> viewModelCaregiverField = null;
            // viewModel.caregiver.get()
            CaregiverModel viewModelCaregiver = null;
            // viewModel.caregiver.phoneAlert != null
            boolean viewModelCaregiverConfirmedDirtyFlag = false;
            // viewModel.caregiver.phoneAlert
            ObservableBoolean viewModelCaregiverConfirmed = null;
            // viewModel != null
            boolean viewModelDirtyFlag = viewModel != null;

            if (viewModelDirtyFlag) {

                viewModelCaregiverField = viewModel.caregiverModel;

                viewModelCaregiverDirtyFlag = viewModelCaregiverField != null;
                if (viewModelCaregiverDirtyFlag) {

                    viewModelCaregiver = viewModelCaregiverField.get();

                    viewModelCaregiverDirtyFlag = viewModelCaregiver != null;
                    if (viewModelCaregiverDirtyFlag) {

                        viewModelCaregiverConfirmed = viewModelCaregiver.phoneAlert;

                        viewModelCaregiverConfirmedDirtyFlag = viewModelCaregiverConfirmed != null;
                        if (viewModelCaregiverConfirmedDirtyFlag) {

                            // The set marks slot 0 (bit 0x1), so the status text in mboundView9
                            // and the switch itself are re-applied under mask 0xc21.
                            viewModelCaregiverConfirmed.set(((boolean) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Views with no superclass field. mboundView6 is shown or hidden by edit mode, and mboundView9
     * shows the phone-alert status text.
     */
    private final TextView mboundView6;
    private final TextView mboundView9;
    /**
     * Bit set of pending work. Bits 0x1 to 0x200 are the ten observable slots (bit = 1 << slot),
     * 0x400 marks a new view model and 0x800 a full invalidation. It starts as all ones, and the
     * constructor's invalidateAll then replaces that with 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 12 views into an array indexed by their binding tag numbers. The
     * private constructor then casts them and hands them to the superclass.
     */
    public CaregiverDetailsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CaregiverDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here is the number of observable slots, matching cases 0 to 9 in
        // onFieldChange. Index 0, the ScrollView, becomes scrollContainer.
        super(bindingComponent, root, 10
            , (Button) bindings[10], (Button) bindings[11], (TextInputEditText) bindings[3]
            , (CircleImageView) bindings[1], (PrefixEditText) bindings[4], (TextInputEditText) bindings[5]
            , (ScrollView) bindings[0], (TextInputEditText) bindings[2], (SwitchCompat) bindings[8]
            , (RelativeLayout) bindings[7]);
        // The views have already been located, so their tags are cleared. nameInput's tag is
        // later reused to hold caregiver.countryCode.
        this.submitButton.setTag(null);
        this.deleteButton.setTag(null);
        this.emailInput.setTag(null);
        this.photoView.setTag(null);
        this.phoneInput.setTag(null);
        this.nameInput.setTag(null);
        this.scrollContainer.setTag(null);
        // bindings[6] and bindings[9] are kept here because the superclass has no fields for them.
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.notesInput.setTag(null);
        this.enabledSwitch.setTag(null);
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Requests the first full bind. Until it runs, the views carry no values, click listeners
        // or watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        // mDirtyFlags is only touched under this same lock, here, in the change handlers and in
        // executeBindings.
        synchronized(this) {
            // This assigns rather than ORs. Pending bits are not lost, because every mask tested
            // in executeBindings() includes 0x800.
            mDirtyFlags = 0x800L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations made before the pass coalesce into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x800 left by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable this binding accepts and routes to setViewModel. Any other id
        // returns false, so the caller can tell that the variable does not belong to this layout.
        if (6 == variableId) {
            setViewModel((CaregiverDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CaregiverDetailsViewModel ViewModel) {
        // Null is accepted. The next pass then clears all four click listeners, and every bound
        // view falls back to null text, false or the edit-mode-off visibility, because each read
        // in executeBindings is null-guarded.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 appears in every mask in executeBindings() except the watcher-only 0x800, so a new view
            // model rebinds every view. The watchers stay as installed.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings(). Slot 5 is the caregiver
        // holder. The other slots are its child fields, plus 7 for editMode.
        switch (localFieldId) {
            // Each handler below reacts only to fieldId 0, the whole-value notification that
            // ObservableField and ObservableBoolean send on set. Any other property id is ignored
            // and returns false.
            case 0 :
                return onChangeModelConfirmed((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelLastName((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelNotes((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelPhoto((ObservableField<File>) object, fieldId);
            case 4 :
                return onChangeModelEmailTag((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCaregiver((ObservableField<CaregiverModel>) object, fieldId);
            case 6 :
                return onChangeModelEmail((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEditMode((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelPhonePrefix((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeModelPhone((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler maps one slot to its bit, 1 << slot, ORed in under the lock so that
     * changes from several threads are all kept. Returning true asks the runtime for a rebind.
     */
    private boolean onChangeModelConfirmed(ObservableBoolean ModelConfirmed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLastName(ObservableField<java.lang.String> ModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNotes(ObservableField<java.lang.String> ModelNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhoto(ObservableField<File> ModelPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmailTag(ObservableField<java.lang.String> ModelEmailTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 fires when the holder is set to a different CaregiverModel. Its bit 0x20 is in every
     * caregiver mask, so every caregiver-backed view is re-read and re-applied.
     */
    private boolean onChangeViewModelCaregiver(ObservableField<CaregiverModel> ViewModelCaregiver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmail(ObservableField<java.lang.String> ModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is viewModel.isExisting. Its bit 0x80 is the only one left out of 0xf7f, so an
     * edit-mode change skips all caregiver reads.
     */
    private boolean onChangeViewModelEditMode(ObservableBoolean ViewModelEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhonePrefix(ObservableField<java.lang.String> ModelPhonePrefix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhone(ObservableField<java.lang.String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads every value that some dirty bit affects, each guarded by
     * its mask, then applies to the views only the updates whose masks intersect the same
     * snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together. A change that arrives while the pass runs
        // sets bits in mDirtyFlags again and is handled by a later pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        CaregiverDetailsViewModel viewModel = mViewModel;
        ViewModelToCaregiversListClickListener viewModelToCaregiversListAndroidViewViewOnClickListener = null;
        ViewModelShowPhotoPickerClickListener viewModelShowPhotoPickerAndroidViewViewOnClickListener = null;
        ViewModelLogoutClickListener viewModelLogoutAndroidViewViewOnClickListener = null;
        ViewModelToastClickListener viewModelToastAndroidViewViewOnClickListener = null;
        java.lang.String viewModelCaregiverEmailTag = null;
        java.lang.String viewModelCaregiverPhonePrefix = null;
        int viewModelEditModeViewVISIBLEViewGONE = 0;
        File viewModelCaregiverPhoto = null;
        java.lang.String viewModelCaregiverConfirmedStatusText = null;
        boolean viewModelCaregiverConfirmed = false;
        int viewModelEditModeViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCaregiverNotes = null;
        java.lang.String viewModelCaregiverEmail = null;
        java.lang.String viewModelCaregiverPhone = null;
        java.lang.String viewModelCaregiverLastName = null;

        // 0xfff covers all twelve defined bits. With none set there is nothing to read, and every
        // later apply mask, being inside 0xfff, also fails.
        if ((dirtyFlags & 0xfffL) != 0) {

                // Wrappers are filled only when a view model exists. Otherwise the four locals
                // stay null and the apply step below removes the views' click listeners.
                if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {

                    if (mViewModelLogoutAndroidViewViewOnClickListener == null) {
                        mViewModelLogoutAndroidViewViewOnClickListener = new CaregiverDetailsBinding3.ViewModelLogoutClickListener();
                    }
                    // setViewModel returns the wrapper itself here, because viewModel is known to
                    // be non-null.
                    viewModelLogoutAndroidViewViewOnClickListener = mViewModelLogoutAndroidViewViewOnClickListener.setViewModel(viewModel);


                    if (mViewModelToCaregiversListAndroidViewViewOnClickListener == null) {
                        mViewModelToCaregiversListAndroidViewViewOnClickListener = new CaregiverDetailsBinding3.ViewModelToCaregiversListClickListener();
                    }
                    viewModelToCaregiversListAndroidViewViewOnClickListener = mViewModelToCaregiversListAndroidViewViewOnClickListener.setViewModel(viewModel);


                    if (mViewModelToastAndroidViewViewOnClickListener == null) {
                        mViewModelToastAndroidViewViewOnClickListener = new CaregiverDetailsBinding3.ViewModelToastClickListener();
                    }
                    viewModelToastAndroidViewViewOnClickListener = mViewModelToastAndroidViewViewOnClickListener.setViewModel(viewModel);


                    if (mViewModelShowPhotoPickerAndroidViewViewOnClickListener == null) {
                        mViewModelShowPhotoPickerAndroidViewViewOnClickListener = new CaregiverDetailsBinding3.ViewModelShowPhotoPickerClickListener();
                    }
                    viewModelShowPhotoPickerAndroidViewViewOnClickListener = mViewModelShowPhotoPickerAndroidViewViewOnClickListener.setViewModel(viewModel);

                }

                // 0xf7f is 0xfff without 0x80. Example: with dirtyFlags = 0x200 (phoneNumber
                // changed), the holder is read again and, of the caregiver masks, only 0xe20 below
                // matches.
                if ((dirtyFlags & 0xf7fL) != 0) {

                        ObservableField<CaregiverModel> viewModelCaregiverField = null;
                        CaregiverModel viewModelCaregiver = null;

                        if (viewModel != null) {
                            // read viewModel.caregiverModel
                            viewModelCaregiverField = viewModel.caregiverModel;
                        }

                        // Re-registering slot 5 on each such pass moves observation to the current
                        // view model's holder. A null field leaves the slot unobserved.
                        updateRegistration(5, viewModelCaregiverField);


                        if (viewModelCaregiverField != null) {
                            // read viewModel.caregiver.get()
                            viewModelCaregiver = viewModelCaregiverField.get();
                        }


                        // 0xc21 combines phoneAlert itself (0x1), a new holder (0x20), a new view
                        // model (0x400) and a full invalidate (0x800).
                        if ((dirtyFlags & 0xc21L) != 0) {
                                ObservableBoolean viewModelCaregiverConfirmedField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.phoneAlert
                                    viewModelCaregiverConfirmedField = viewModelCaregiver.phoneAlert;
                                }

                                updateRegistration(0, viewModelCaregiverConfirmedField);

                                // With no caregiver or no phoneAlert field the value stays false,
                                // so the switch shows unchecked and the false-state status string
                                // is chosen.
                                if (viewModelCaregiverConfirmedField != null) {
                                    // read viewModel.caregiver.phoneAlert.get()
                                    viewModelCaregiverConfirmed = viewModelCaregiverConfirmedField.get();
                                }

                                if ((dirtyFlags & 0xc21L) != 0) {
                                    if(viewModelCaregiverConfirmed) {
                                            dirtyFlags |= 0x20000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x10000L;
                                    }
                                }
                            // status text for the confirmed and the unconfirmed state
                            viewModelCaregiverConfirmedStatusText = viewModelCaregiverConfirmed ? mboundView9.getResources().getString(2131755346) : mboundView9.getResources().getString(2131755345);
                        }

                        // countryName feeds nameInput's text, and mask 0xc22 adds bit 0x2 for slot
                        // 1.
                        if ((dirtyFlags & 0xc22L) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverLastNameField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.countryName
                                    viewModelCaregiverLastNameField = viewModelCaregiver.countryName;
                                }

                                updateRegistration(1, viewModelCaregiverLastNameField);

                                if (viewModelCaregiverLastNameField != null) {
                                    // read viewModel.caregiver.countryName.get()
                                    viewModelCaregiverLastName = viewModelCaregiverLastNameField.get();
                                }
                        }

                        // Alias and photo are read together because the image binding takes both.
                        // A change to either (0x4 or 0x8) re-reads both values.
                        if ((dirtyFlags & 0xc2cL) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverNotesField = null;
                                ObservableField<File> viewModelCaregiverPhotoField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.alias
                                    viewModelCaregiverNotesField = viewModelCaregiver.alias;
                                    // read viewModel.caregiver.photo
                                    viewModelCaregiverPhotoField = viewModelCaregiver.photo;
                                }

                                updateRegistration(2, viewModelCaregiverNotesField);
                                updateRegistration(3, viewModelCaregiverPhotoField);

                                if (viewModelCaregiverNotesField != null) {
                                    // read viewModel.caregiver.alias.get()
                                    viewModelCaregiverNotes = viewModelCaregiverNotesField.get();
                                }
                                if (viewModelCaregiverPhotoField != null) {
                                    // read viewModel.caregiver.photo.get()
                                    viewModelCaregiverPhoto = viewModelCaregiverPhotoField.get();
                                }
                        }

                        // countryCode goes only into nameInput's tag, never into visible text.
                        if ((dirtyFlags & 0xc30L) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverEmailTagField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.countryCode
                                    viewModelCaregiverEmailTagField = viewModelCaregiver.countryCode;
                                }

                                updateRegistration(4, viewModelCaregiverEmailTagField);

                                if (viewModelCaregiverEmailTagField != null) {
                                    // read viewModel.caregiver.countryCode.get()
                                    viewModelCaregiverEmailTag = viewModelCaregiverEmailTagField.get();
                                }
                        }

                        // Email uses slot 6 and bit 0x40, and feeds emailInput's text.
                        if ((dirtyFlags & 0xc60L) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverEmailField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.email
                                    viewModelCaregiverEmailField = viewModelCaregiver.email;
                                }

                                updateRegistration(6, viewModelCaregiverEmailField);

                                if (viewModelCaregiverEmailField != null) {
                                    // read viewModel.caregiver.email.get()
                                    viewModelCaregiverEmail = viewModelCaregiverEmailField.get();
                                }
                        }

                        // dialCode uses slot 8 and bit 0x100, and sets the prefix of phoneInput
                        // rather than its text.
                        if ((dirtyFlags & 0xd20L) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverPhonePrefixField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.dialCode
                                    viewModelCaregiverPhonePrefixField = viewModelCaregiver.dialCode;
                                }

                                updateRegistration(8, viewModelCaregiverPhonePrefixField);

                                if (viewModelCaregiverPhonePrefixField != null) {
                                    // read viewModel.caregiver.dialCode.get()
                                    viewModelCaregiverPhonePrefix = viewModelCaregiverPhonePrefixField.get();
                                }
                        }

                        // phoneNumber uses slot 9 and bit 0x200, and feeds phoneInput's text.
                        if ((dirtyFlags & 0xe20L) != 0) {
                                ObservableField<java.lang.String> viewModelCaregiverPhoneField = null;

                                if (viewModelCaregiver != null) {
                                    // read viewModel.caregiver.phoneNumber
                                    viewModelCaregiverPhoneField = viewModelCaregiver.phoneNumber;
                                }

                                updateRegistration(9, viewModelCaregiverPhoneField);

                                if (viewModelCaregiverPhoneField != null) {
                                    // read viewModel.caregiver.phoneNumber.get()
                                    viewModelCaregiverPhone = viewModelCaregiverPhoneField.get();
                                }
                        }
                }

                // Edit mode hangs off the view model, not the caregiver, so this block sits
                // outside the 0xf7f block and bit 0x20 does not reach it.
                if ((dirtyFlags & 0xc80L) != 0) {
                        ObservableBoolean viewModelEditMode = null;
                        boolean viewModelEditModeGet = false;

                        if (viewModel != null) {
                            // read viewModel.isExisting
                            viewModelEditMode = viewModel.isExisting;
                        }

                        // Slot 7 observes viewModel.isExisting.
                        updateRegistration(7, viewModelEditMode);

                        if (viewModelEditMode != null) {
                            // read viewModel.editMode.get()
                            viewModelEditModeGet = viewModelEditMode.get();
                        }

                        if ((dirtyFlags & 0xc80L) != 0) {
                            if(viewModelEditModeGet) {
                                    dirtyFlags |= 0x2000L | 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L | 0x4000L;
                            }
                        }

                        // Example: isExisting true makes deleteButton, mboundView6 and rootLayout
                        // VISIBLE and submitButton GONE. False, including a null view model or
                        // field, gives the reverse.
                        viewModelEditModeViewVISIBLEViewGONE =
                                viewModelEditModeGet ? View.VISIBLE : View.GONE;
                        viewModelEditModeViewGONEViewVISIBLE =
                                viewModelEditModeGet ? View.GONE : View.VISIBLE;
                }
        }

        // Only a new view model (0x400) or a full invalidation (0x800) sets click listeners again.
        // Field changes never touch them.
        if ((dirtyFlags & 0xc00L) != 0) {
            // Through the wrapper classes below, submitButton calls onConnectClick, deleteButton
            // onDisconnectClick, nameInput onRetryClick and photoView onRefreshClick on the view
            // model.
            this.submitButton.setOnClickListener(viewModelToCaregiversListAndroidViewViewOnClickListener);
            this.deleteButton.setOnClickListener(viewModelToastAndroidViewViewOnClickListener);
            this.nameInput.setOnClickListener(viewModelLogoutAndroidViewViewOnClickListener);
            this.photoView.setOnClickListener(viewModelShowPhotoPickerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.submitButton.setVisibility(viewModelEditModeViewGONEViewVISIBLE);
            this.deleteButton.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
            this.rootLayout.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
        }
        // The tag slot was cleared in the constructor, so it now carries only caregiver.countryCode.
        if ((dirtyFlags & 0xc30L) != 0) {

            this.nameInput.setTag(viewModelCaregiverEmailTag);
        }
        if ((dirtyFlags & 0xc60L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelCaregiverEmail);
        }
        // Watchers are installed only under 0x800, that is, after invalidateAll; 0x400 alone
        // leaves them as they are. Because they read mViewModel when fired, they follow the
        // current view model without being reinstalled.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;
            // With the three callbacks null, each watcher only forwards text changes to the given
            // inverse listener.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, beforeTextChanged
                , onTextChanged, afterTextChanged, firstNameattrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, beforeTextChanged
                , onTextChanged, afterTextChanged, emailattrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, beforeTextChanged
                , onTextChanged, afterTextChanged, phoneattrChanged);
            TextViewBindingAdapter.setTextWatcher(this.notesInput, beforeTextChanged
                , onTextChanged, afterTextChanged, prefixPhonePrefixattrChanged);

            // No separate checked-change listener is passed, so each toggle only runs
            // swlconfirmedattrChanged.
            CompoundButtonBindingAdapter.setListeners(this.enabledSwitch,
                (CompoundButton.OnCheckedChangeListener)null,
                swlconfirmedattrChanged);
        }
        // photoView is given the photo file with alias as the second argument. Both are re-sent
        // whenever either one changes.
        if ((dirtyFlags & 0xc2cL) != 0) {

            CircleImageBindings.setImage(this.photoView, viewModelCaregiverPhoto, viewModelCaregiverNotes);
        }
        // phoneInput's text (0x200) and its prefix (0x100) are applied in separate steps, so a
        // change to one does not resend the other.
        if ((dirtyFlags & 0xe20L) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, viewModelCaregiverPhone);
        }
        if ((dirtyFlags & 0xd20L) != 0) {

            CircleImageBindings.setPrefix(this.phoneInput, viewModelCaregiverPhonePrefix);
        }
        if ((dirtyFlags & 0xc22L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelCaregiverLastName);
        }
        // The status label and the switch share mask 0xc21. The library's setChecked does nothing
        // when the switch already matches, so writing back the value the switch itself produced
        // does not fire the inverse listener again.
        if ((dirtyFlags & 0xc21L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelCaregiverConfirmedStatusText);

            CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelCaregiverConfirmed);
        }
        // notesInput uses 0xc24, a subset of the 0xc2c read mask, so a photo-only change (0x8)
        // leaves its text alone.
        if ((dirtyFlags & 0xc24L) != 0) {

            TextViewBindingAdapter.setText(this.notesInput, viewModelCaregiverNotes);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelLogoutClickListener implements View.OnClickListener{
        /**
         * The view model to forward clicks to. It is assigned by setViewModel, which
         * executeBindings calls only with a non-null view model.
         */
        private CaregiverDetailsViewModel value;
        @Override
        public void onClick(View arg0) {
            // Forwards the click to onRetryClick; this wrapper is attached to nameInput.
            this.value.onRetryClick(arg0);
        }
        /**
         * Returns null for a null view model, so the caller would attach no listener; otherwise it
         * returns this.
         */
        public ViewModelLogoutClickListener setViewModel(CaregiverDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards clicks to onConnectClick; attached to submitButton.
     */
    public static class ViewModelToCaregiversListClickListener implements View.OnClickListener{
        private CaregiverDetailsViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onConnectClick(arg0);
        }
        public ViewModelToCaregiversListClickListener setViewModel(CaregiverDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards clicks to onDisconnectClick; attached to deleteButton.
     */
    public static class ViewModelToastClickListener implements View.OnClickListener{
        private CaregiverDetailsViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onDisconnectClick(arg0);
        }
        public ViewModelToastClickListener setViewModel(CaregiverDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards clicks to onRefreshClick; attached to photoView.
     */
    public static class ViewModelShowPhotoPickerClickListener implements View.OnClickListener{
        private CaregiverDetailsViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onRefreshClick(arg0);
        }
        public ViewModelShowPhotoPickerClickListener setViewModel(CaregiverDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
