/*
 * Two-way binds an edit-profile form to a ProfileViewModel: the name, email and phone fields of
 * the profile data in profileState fill the text inputs, its photo file fills a round image, and
 * user edits flow back through text watchers. Each observed ObservableField, plus profileState and
 * the profile data object, has a local id from 0 to 9, and a change to it sets bit 1 << id in
 * mDirtyFlags. Setting the view model sets 0x400 and invalidateAll() sets 0x800. executeBindings()
 * takes and clears those bits under the lock, re-registers the observables and refreshes only the
 * views whose mask hits a set bit. Two nested click listeners forward taps to the view model's
 * save and edit handlers.
 */
package unnamed;

import android.view.View;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

import java.io.File;
import android.databinding.ObservableField;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;

public class ProfileBinding2 extends ProfileBinding {
    /**
     * No included layouts, so mapBindings() has none to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * 8 to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollContainer, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.usCanadaAutoComplete, 10);
    }
    // views
    private final android.support.design.widget.TextInputEditText firstNameInput;
    /**
     * These input fields and avatarView are final fields of this class, assigned from bindings[2]
     * to bindings[5] after the super call.
     */
    private final android.support.design.widget.TextInputEditText lastNameInput;
    private final android.support.design.widget.TextInputEditText emailInput;
    private final de.hdodenhof.circleimageview.CircleImageView avatarView;
    // variables
    private CancelClickListener mCancelListener;
    /**
     * Created lazily on the first pass that has a view model and reused after that; each pass
     * repoints them with setValue().
     */
    private SaveClickListener mSaveListener;
    // one bit per observed field, 0x400 for the view model, 0x800 for a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Runs after nameInput's text changes, once setTextWatcher has installed it, and copies the
     * text into profileData.dialCode, the same field executeBindings() shows as nameInput's text
     * through local id 7.
     */
    private InverseBindingListener countryInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profileState.get().country
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            ProfileViewModel viewModel = ProfileBinding2.this.viewModel;
            // Each link of viewModel, profileState, profileData and the target field is checked in
            // turn; if any is null, the edit is dropped without error.
            if (viewModel != null) {
                ObservableField<EditProfileViewModel> profileState = viewModel.profileState;
                if (profileState != null) {
                    EditProfileViewModel profileData = profileState.get();
                    if (profileData != null) {
                        ObservableField<String> country = profileData.dialCode;
                        if (country != null) {
                            country.set(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed on phonePrefixInput; copies its text into profileData.localNumber, which
     * executeBindings() reads through local id 9 and shows again in phonePrefixInput.
     */
    private InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profileState.get().localNumber
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phonePrefixInput);
            // localize variables for thread safety
            ProfileViewModel viewModel = ProfileBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<EditProfileViewModel> profileState = viewModel.profileState;
                if (profileState != null) {
                    EditProfileViewModel profileData = profileState.get();
                    if (profileData != null) {
                        ObservableField<String> localNumber = profileData.localNumber;
                        if (localNumber != null) {
                            // Setting the field notifies local id 9, which marks 0x200 and
                            // schedules a pass that writes the equal text back;
                            // TextViewBindingAdapter.setText skips text that has not changed.
                            localNumber.set(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed on firstNameInput; copies its text into profileData.firstName, which is watched as
     * local id 0.
     */
    private InverseBindingListener firstNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profileState.get().firstName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // localize variables for thread safety
            ProfileViewModel viewModel = ProfileBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<EditProfileViewModel> profileState = viewModel.profileState;
                if (profileState != null) {
                    EditProfileViewModel profileData = profileState.get();
                    if (profileData != null) {
                        ObservableField<String> firstName = profileData.firstName;
                        if (firstName != null) {
                            firstName.set(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed on lastNameInput; copies its text into profileData.lastName, which is watched as
     * local id 1.
     */
    private InverseBindingListener lastNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profileState.get().lastName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(lastNameInput);
            // localize variables for thread safety
            ProfileViewModel viewModel = ProfileBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<EditProfileViewModel> profileState = viewModel.profileState;
                if (profileState != null) {
                    EditProfileViewModel profileData = profileState.get();
                    if (profileData != null) {
                        ObservableField<String> lastName = profileData.lastName;
                        if (lastName != null) {
                            lastName.set(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed on emailInput; copies its text into profileData.email, which is watched as local
     * id 2.
     */
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profileState.get().email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            ProfileViewModel viewModel = ProfileBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<EditProfileViewModel> profileState = viewModel.profileState;
                if (profileState != null) {
                    EditProfileViewModel profileData = profileState.get();
                    if (profileData != null) {
                        ObservableField<String> email = profileData.email;
                        if (email != null) {
                            email.set(callbackArg_0);
                        }
                    }
                }
            }
        }
    };

    public ProfileBinding2(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, slots 0 to 10, which mapBindings() fills from the
        // layout's binding tags and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 matches the local field ids 0 to 9 dispatched in onFieldChange(int, Object, int); keep them in
        // step.
        super(bindingComponent, root, 10
                , (android.support.design.widget.TextInputEditText) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.obrorix.android.widget.PrefixEditText) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[10]
        );
        // Lookup tags are cleared once the views are held; executeBindings() later reuses
        // nameInput's tag to hold the country code.
        this.nameInput.setTag(null);
        this.containerLayout.setTag(null);
        this.phonePrefixInput.setTag(null);
        this.scrollContainer.setTag(null);
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.firstNameInput = (android.support.design.widget.TextInputEditText) bindings[3];
        this.firstNameInput.setTag(null);
        this.lastNameInput = (android.support.design.widget.TextInputEditText) bindings[4];
        this.lastNameInput.setTag(null);
        this.emailInput = (android.support.design.widget.TextInputEditText) bindings[5];
        this.emailInput.setTag(null);
        // Stores this binding as the root view's tag, then invalidateAll() schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x800 alone. Every mask tested in executeBindings() includes 0x800, so the
     * next pass refreshes all views and reinstalls the text watchers.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800L;
        }
        // The rebind is requested after the lock is released; executeBindings() takes the same
        // lock to read and clear the flags.
        requestRebind();
    }

    /**
     * Reports whether any bit is pending, read under the same lock executeBindings() uses to clear the flags.
     */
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the id setViewModel() also announces; a value of another
        // type throws ClassCastException here, and any other id returns false with nothing stored.
        switch (variableId) {
            case 6 :
                setViewModel((com.obrorix.embrace.alert.viewmodel.ProfileViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.ProfileViewModel viewModel) {
        // Sets only 0x400, not 0x800, so executeBindings() refreshes values and click listeners but keeps the
        // text watchers from the first pass.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding, not of the view model, that property id 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id n maps to dirty bit 1 << n; for example id 5, the photo file, sets 0x20.
        // An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProfileStateFirstNameObservable((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelProfileStateLastNameObservable((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelProfileStateEmailObservable((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelProfileStateCountryCodeObservable((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelProfileStateObservable((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelProfileStateAvatarObservable((ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelProfileStateObservableData((EditProfileViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelProfileStateCountryObservable((ObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelProfileStateDialCodeObservable((ObservableField) object, fieldId);
            case 9 :
                return onChangeViewModelProfileStateLocalNumberObservable((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change that an ObservableField sends from set(), marks the
     * bit. A true result makes ViewDataBinding request a rebind, and false leaves the change
     * ignored; the handlers below follow the same pattern.
     */
    private boolean onChangeViewModelProfileStateFirstNameObservable(ObservableField<String> viewModelProfileStateFirstNameObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateLastNameObservable(ObservableField<String> viewModelProfileStateLastNameObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateEmailObservable(ObservableField<String> viewModelProfileStateEmailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateCountryCodeObservable(ObservableField<String> viewModelProfileStateCountryCodeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateObservable(ObservableField<EditProfileViewModel> viewModelProfileStateObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateAvatarObservable(ObservableField<File> viewModelProfileStateAvatarObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The profile data object is watched as one unit: only a whole-object change (fieldId 0) marks
     * 0x40. Every field mask includes 0x40, so all its fields are read again, while a change to a
     * single property id is ignored.
     */
    private boolean onChangeViewModelProfileStateObservableData(EditProfileViewModel viewModelProfileStateObservableData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateCountryObservable(ObservableField<String> viewModelProfileStateCountryObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateDialCodeObservable(ObservableField<String> viewModelProfileStateDialCodeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileStateLocalNumberObservable(ObservableField<String> viewModelProfileStateLocalNumberObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass works on one instance even if
        // setViewModel() runs meanwhile.
        ProfileViewModel viewModel = this.viewModel;
        CancelClickListener cancelListener = null;
        SaveClickListener saveListener = null;
        String firstName = null;
        String lastName = null;
        String email = null;
        String countryCode = null;
        File avatar = null;
        String country = null;
        String dialCode = null;
        String localNumber = null;

        // 0xfff covers all twelve bits; with none set, no value is read and every later mask also
        // fails, so no view is touched.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc00 is 0x400 or 0x800, meaning a new view model or a full rebind; with a null view
            // model both listeners stay null.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                // the click listeners are created once and rebound to the current view model
                if (mCancelListener == null) {
                    mCancelListener = new CancelClickListener();
                }
                cancelListener = mCancelListener.setValue(viewModel);
                if (mSaveListener == null) {
                    mSaveListener = new SaveClickListener();
                }
                saveListener = mSaveListener.setValue(viewModel);
            }
            // Ids 4 and 6 are registered again on every dirty pass, so the observers follow a
            // replaced profileState or a new object inside it; a null value unregisters the id.
            ObservableField<EditProfileViewModel> profileState = viewModel != null ? viewModel.profileState : null;
            updateRegistration(4, profileState);
            EditProfileViewModel profileData = profileState != null ? profileState.get() : null;
            updateRegistration(6, profileData);
            // 0xc51 is 0x800 + 0x400 + 0x40 + 0x10 + 0x1, so the first name is read again when it
            // changes, when the profile data, profileState or view model changes, or on a full
            // rebind. The masks below differ only in their own field bit.
            if ((dirtyFlags & 0xc51L) != 0) {
                ObservableField<String> firstNameField = profileData != null ? profileData.firstName : null;
                updateRegistration(0, firstNameField);
                firstName = firstNameField != null ? firstNameField.get() : null;
            }
            if ((dirtyFlags & 0xc52L) != 0) {
                ObservableField<String> lastNameField = profileData != null ? profileData.lastName : null;
                updateRegistration(1, lastNameField);
                lastName = lastNameField != null ? lastNameField.get() : null;
            }
            if ((dirtyFlags & 0xc54L) != 0) {
                ObservableField<String> emailField = profileData != null ? profileData.email : null;
                updateRegistration(2, emailField);
                email = emailField != null ? emailField.get() : null;
            }
            // Local id 3 watches countryCode; no watcher writes it back from the view.
            if ((dirtyFlags & 0xc58L) != 0) {
                ObservableField<String> countryCodeField = profileData != null ? profileData.countryCode : null;
                updateRegistration(3, countryCodeField);
                countryCode = countryCodeField != null ? countryCodeField.get() : null;
            }
            // The photo file may be null and is passed as it is to setImageFile().
            if ((dirtyFlags & 0xc70L) != 0) {
                ObservableField<File> avatarField = profileData != null ? profileData.photoFile : null;
                updateRegistration(5, avatarField);
                avatar = avatarField != null ? avatarField.get() : null;
            }
            // Local id 7 reads profileData.dialCode into the local named country, and that value
            // becomes nameInput's text.
            if ((dirtyFlags & 0xcd0L) != 0) {
                ObservableField<String> countryField = profileData != null ? profileData.dialCode : null;
                updateRegistration(7, countryField);
                country = countryField != null ? countryField.get() : null;
            }
            // Local id 8 reads profileData.phonePrefix, which becomes the prefix of
            // phonePrefixInput; no watcher writes it back.
            if ((dirtyFlags & 0xd50L) != 0) {
                ObservableField<String> dialCodeField = profileData != null ? profileData.phonePrefix : null;
                updateRegistration(8, dialCodeField);
                dialCode = dialCodeField != null ? dialCodeField.get() : null;
            }
            // Local id 9 reads profileData.localNumber, which is shown as phonePrefixInput's text
            // and written back by that view's watcher.
            if ((dirtyFlags & 0xe50L) != 0) {
                ObservableField<String> localNumberField = profileData != null ? profileData.localNumber : null;
                updateRegistration(9, localNumberField);
                localNumber = localNumberField != null ? localNumberField.get() : null;
            }
        }

        // On a full rebind or a new view model, nameInput gets the cancel listener and
        // containerLayout the save listener; both are set to null, which removes them, when the
        // view model is null.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.nameInput.setOnClickListener(cancelListener);
            this.containerLayout.setOnClickListener(saveListener);
        }
        // The country code is kept as the tag of nameInput, not shown as its text.
        if ((dirtyFlags & 0xc58L) != 0) {
            this.nameInput.setTag(countryCode);
        }
        if ((dirtyFlags & 0xcd0L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, country);
        }
        // Watchers are installed only on 0x800, so a new view model keeps the existing ones; each
        // listener reads this.viewModel at edit time, so they follow the new model anyway.
        // setTextWatcher replaces the watcher it installed earlier, so repeated full rebinds do
        // not stack them.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , countryInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phonePrefixInput
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , nameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , firstNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , lastNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , emailInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe50L) != 0) {
            TextViewBindingAdapter.setText(this.phonePrefixInput, localNumber);
        }
        if ((dirtyFlags & 0xd50L) != 0) {
            // The dial prefix goes through CircleImageBindings.setPrefix, apart from the text set
            // just above.
            CircleImageBindings.setPrefix(this.phonePrefixInput, dialCode);
        }
        if ((dirtyFlags & 0xc70L) != 0) {
            // Runs when the photo file bit 0x20 is set, or when any parent level or the view model
            // changes.
            CircleImageBindings.setImageFile(this.avatarView, avatar);
        }
        if ((dirtyFlags & 0xc51L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, firstName);
        }
        if ((dirtyFlags & 0xc52L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameInput, lastName);
        }
        if ((dirtyFlags & 0xc54L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, email);
        }
    }

    /**
     * One instance is kept in mSaveListener and repointed by setValue(), which executeBindings()
     * calls only with a non-null view model; setValue(null) would return null and leave the view
     * without a listener. A tap calls onSaveClick() on the stored view model.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener {
        private com.obrorix.embrace.alert.viewmodel.ProfileViewModel value;
        public SaveClickListener setValue(com.obrorix.embrace.alert.viewmodel.ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0);
        }
    }
    /**
     * Follows the same pattern as SaveClickListener, but a tap calls onEditClick();
     * executeBindings() attaches it to nameInput.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private ProfileViewModel value;
        public CancelClickListener setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onEditClick(view);
        }
    }
}
