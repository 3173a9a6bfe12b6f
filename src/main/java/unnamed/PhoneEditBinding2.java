/*
 * Keeps a phone-number edit screen in step with a PhoneEditViewModel in both directions. Model
 * changes arrive through onFieldChange(), which ORs one bit per observable slot into mDirtyFlags.
 * setPhoneEditViewModel() and invalidateAll() add their own bits, and executeBindings() later
 * takes and clears the flags under the lock and refreshes only the views whose masks overlap them.
 * User edits travel back through the two InverseBindingListener fields, which copy the text of
 * input and prefixInput into the dial-code and local-number fields of the profile. Clicks go
 * through cached listener objects that forward to sendCode() and onCancel() on the model stored at
 * the last pass that had 0x40 or 0x80.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.android.widget.PrefixEditText;
import com.obrorix.embrace.alert.viewmodel.PhoneEditViewModel;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.InverseBindingListener;

/**
 * Extends PhoneEditBinding, which holds the viewModel field and the button, input and prefixInput
 * views that this class reads and writes.
 */
public class PhoneEditBinding2 extends PhoneEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their index in the bindings array; the
     * table fills indices 4 through 11 of the twelve-entry array built by mapBindings(). The ids
     * are used as they stand.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362010, 4);
        sViewsWithIds.put(2131362008, 5);
        sViewsWithIds.put(2131362012, 6);
        sViewsWithIds.put(2131362007, 7);
        sViewsWithIds.put(2131362006, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(2131362383, 10);
        sViewsWithIds.put(2131361892, 11);
    }

    // views
    private final ConstraintLayout mRootView;
    // variables
    private NextClickListener mNextListener;
    /**
     * Both listener objects are created the first time a pass has a model, and are reused
     * afterwards; later passes only swap the model they point to.
     */
    private ResendClickListener mResendListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mPhoneCallback = new InverseBindingListener() {
        // Fires on each change to input's text once executeBindings() has installed it on an 0x80
        // pass. It walks from viewModel through the profile field and the profile object to
        // dialCode and stops silently at the first null, so an edit made before a model or profile
        // exists is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.getProfile().b().dialCode.b()
            //         is viewModel.getProfile().b().dialCode.a((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(input);
            // localize variables for thread safety
            PhoneEditViewModel viewModel = PhoneEditBinding2.this.viewModel;
            // viewModel.getProfile() != null
            boolean viewModelProfileGetJavaLangObjectNull = false;
            // viewModel.getProfile().b()
            EditProfileViewModel viewModelProfileGet = null;
            // viewModel.getProfile()
            ObservableField<EditProfileViewModel> viewModelProfile = null;
            // viewModel != null
            boolean viewModelProfileJavaLangObjectNull = false;
            // viewModel.getProfile().b().dialCode
            ObservableField<java.lang.String> viewModelProfileDialCode = null;

            viewModelProfileJavaLangObjectNull = (viewModel) != (null);
            if (viewModelProfileJavaLangObjectNull) {

                viewModelProfile = viewModel.getProfile();
                viewModelProfileGetJavaLangObjectNull = (viewModelProfile) != (null);
                if (viewModelProfileGetJavaLangObjectNull) {

                    viewModelProfileGet = viewModelProfile.get();
                    if (viewModelProfileGet != null) {

                        viewModelProfileDialCode = viewModelProfileGet.dialCode;
                        if (viewModelProfileDialCode != null) {

                            // Setting dialCode notifies slot 3, so onChangeSecondText() sets 0x8
                            // and the next pass writes the same value back into input.
                            viewModelProfileDialCode.set((callbackArg_0));
                        }
                    }
                }
            }
        }
    };
    private InverseBindingListener mPrefixCallback = new InverseBindingListener() {
        // Same walk as mPhoneCallback, but it reads prefixInput and writes localNumber; a null
        // anywhere in the chain drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.getProfile().b().localNumber.b()
            //         is viewModel.getProfile().b().localNumber.a((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(prefixInput);
            // localize variables for thread safety
            PhoneEditViewModel viewModel = PhoneEditBinding2.this.viewModel;
            // viewModel.getProfile() != null
            boolean viewModelProfileGetJavaLangObjectNull = false;
            // viewModel.getProfile().b()
            EditProfileViewModel viewModelProfileGet = null;
            // viewModel.getProfile()
            ObservableField<EditProfileViewModel> viewModelProfile = null;
            // viewModel != null
            boolean viewModelProfileJavaLangObjectNull = false;
            // viewModel.getProfile().b().localNumber
            ObservableField<java.lang.String> viewModelProfileLocalNumber = null;

            viewModelProfileJavaLangObjectNull = (viewModel) != (null);
            if (viewModelProfileJavaLangObjectNull) {

                viewModelProfile = viewModel.getProfile();
                viewModelProfileGetJavaLangObjectNull = (viewModelProfile) != (null);
                if (viewModelProfileGetJavaLangObjectNull) {

                    viewModelProfileGet = viewModelProfile.get();
                    if (viewModelProfileGet != null) {

                        viewModelProfileLocalNumber = viewModelProfileGet.localNumber;
                        if (viewModelProfileLocalNumber != null) {

                            // The write comes back through slot 5 as bit 0x20, which refreshes
                            // prefixInput's text from localNumber.
                            viewModelProfileLocalNumber.set((callbackArg_0));
                        }
                    }
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 6 is the number of observable slots, matching cases 0–5 of onFieldChange(int, Object, int). Any new
     * slot must raise it.
     */
    private PhoneEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (Button) bindings[3]
                , (TextView) bindings[11]
                , (TextInputEditText) bindings[1]
                , (PrefixEditText) bindings[2]
                , (Guideline) bindings[8]
                , (Guideline) bindings[7]
                , (Guideline) bindings[5]
                , (Guideline) bindings[4]
                , (Guideline) bindings[6]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
        );
        // Clears the tags these views carry from the layout; executeBindings() later reuses
        // input's tag to hold the country code.
        this.button.setTag(null);
        this.input.setTag(null);
        this.prefixInput.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);

        setRootTag(root);
        // Runs last so that the first executeBindings() pass sees 0x80 with every view field already assigned.
        invalidateAll();
    }

    public PhoneEditBinding2(DataBindingComponent bindingComponent, View root) {
        // Builds the twelve-entry view array from root, using sViewsWithIds for the views without
        // expressions, and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Assigns rather than ORs. Every mask in executeBindings() contains 0x80, so this one bit refreshes
     * everything, and any pending bits it discards are covered.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // requestRebind() only schedules the pass; the views change when executeBindings() runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x80 the constructor leaves until the first
        // executeBindings().
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller learns this layout has no such variable. A
        // value for id 6 that is not a PhoneEditViewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setPhoneEditViewModel((PhoneEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 is in every read mask in executeBindings(). A new model therefore re-walks the whole profile
     * chain and replaces both click listeners.
     */
    @Override
    public void setPhoneEditViewModel(PhoneEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged(6) tells observers of this binding that variable 6 changed, and
        // requestRebind() schedules the pass that acts on 0x40.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The slot ids must match the updateRegistration(slot, ...) calls in executeBindings(). For example, executeBindings() registers the dial
     * code under 3, and case 3 sets bit 0x8.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelState((ObservableField<EditProfileViewModel>) object, fieldId);
            case 2 :
                return onChangeState((EditProfileViewModel) object, fieldId);
            case 3 :
                return onChangeSecondText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeThirdText((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFourthText((ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false and sets no bit.
        return false;
    }

    /**
     * Slot 0 holds the profile's countryCode. Only fieldId 0, the whole-object change an
     * ObservableField reports from set(), marks bit 0x1; any other id returns false and leaves the
     * flags as they were.
     */
    private boolean onChangeFirstText(ObservableField<java.lang.String> viewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the profile ObservableField itself; 0x2 makes executeBindings() re-read all
     * four profile fields from whatever object the field now contains.
     */
    private boolean onChangeViewModelState(ObservableField<EditProfileViewModel> viewModelStateObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the profile object. Only a whole-object notification (fieldId 0) sets 0x4, so a
     * notification naming a single property of it is ignored here.
     */
    private boolean onChangeState(EditProfileViewModel viewModelStateObject, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds dialCode; bit 0x8 refreshes input's text.
     */
    private boolean onChangeSecondText(ObservableField<java.lang.String> viewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds phonePrefix; bit 0x10 reaches the setPrefix call on prefixInput.
     */
    private boolean onChangeThirdText(ObservableField<java.lang.String> viewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds localNumber; bit 0x20 refreshes prefixInput's text.
     */
    private boolean onChangeFourthText(ObservableField<java.lang.String> viewModelFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock means a change that lands during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhoneEditViewModel viewModel = PhoneEditBinding2.this.viewModel;
        NextClickListener viewModelNextClickListener;
        ResendClickListener viewModelResendClickListener;
        // viewModel.getProfile().b().countryCode.b()
        java.lang.String viewModelProfileCountryCodeGet;
        // viewModel.getProfile().b().dialCode.b()
        java.lang.String viewModelProfileDialCodeGet;
        // viewModel.getProfile().b().phonePrefix.b()
        java.lang.String viewModelProfilePhonePrefixGet;
        // viewModel.getProfile().b().localNumber.b()
        java.lang.String viewModelProfileLocalNumberGet;

        // 0xff is the union of all eight bits. With none set, every value stays null and no mask
        // below can match, so no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {
            // Listeners are rebuilt only when the model changed or everything was invalidated.
            // With no model both stay null, and a pass with 0xc0 then removes the click listeners
            // from the views.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                NextClickListener nextListener;
                if (mNextListener == null) {
                    nextListener = new NextClickListener();
                    mNextListener = nextListener;
                } else {
                    nextListener = mNextListener;
                }
                // setValue() returns the listener itself here because the model is non-null; the
                // same instance is kept and only its model is replaced.
                viewModelNextClickListener = nextListener.setValue(viewModel);
                ResendClickListener resendListener;
                if (this.mResendListener == null) {
                    resendListener = new ResendClickListener();
                    this.mResendListener = resendListener;
                } else {
                    resendListener = this.mResendListener;
                }
                viewModelResendClickListener = resendListener.setValue(viewModel);
            } else {
                viewModelNextClickListener = null;
                viewModelResendClickListener = null;
            }
            // read viewModel.getProfile()
            ObservableField<EditProfileViewModel> viewModelProfile;
            if (viewModel != null) {
                viewModelProfile = viewModel.getProfile();
            } else {
                viewModelProfile = null;
            }
            // updateRegistration() runs on every pass so slot 1 follows the current profile field;
            // passing null drops the old registration when there is no model.
            updateRegistration(1, viewModelProfile);
            // read viewModel.getProfile().b()
            EditProfileViewModel viewModelProfileGet;
            if (viewModelProfile != null) {
                viewModelProfileGet = viewModelProfile.get();
            } else {
                viewModelProfileGet = null;
            }
            // Slot 2 follows the object inside the profile field, so a set() on that field with a
            // new object moves the listener to the new object.
            updateRegistration(2, viewModelProfileGet);
            // Example: a countryCode change sets 0x1 only. 0x1 & 0xc7 is non-zero, while 0xce,
            // 0xd6 and 0xe6 all lack 0x1, so only countryCode is re-read and only input's tag is
            // updated.
            if ((dirtyFlags & 0xc7L) != 0) {
                // read viewModel.getProfile().b().countryCode
                ObservableField<java.lang.String> viewModelProfileCountryCode;
                if (viewModelProfileGet != null) {
                    viewModelProfileCountryCode = viewModelProfileGet.countryCode;
                } else {
                    viewModelProfileCountryCode = null;
                }
                updateRegistration(0, viewModelProfileCountryCode);
                if (viewModelProfileCountryCode != null) {
                    viewModelProfileCountryCodeGet = viewModelProfileCountryCode.get();
                } else {
                    viewModelProfileCountryCodeGet = null;
                }
            } else {
                viewModelProfileCountryCodeGet = null;
            }
            // The mask includes 0x2 and 0x4, so replacing the profile field or its object re-reads
            // dialCode and moves slot 3 to the new object's field.
            if ((dirtyFlags & 0xceL) != 0) {
                // read viewModel.getProfile().b().dialCode
                ObservableField<java.lang.String> viewModelProfileDialCode;
                if (viewModelProfileGet != null) {
                    viewModelProfileDialCode = viewModelProfileGet.dialCode;
                } else {
                    viewModelProfileDialCode = null;
                }
                updateRegistration(3, viewModelProfileDialCode);
                if (viewModelProfileDialCode != null) {
                    viewModelProfileDialCodeGet = viewModelProfileDialCode.get();
                } else {
                    viewModelProfileDialCodeGet = null;
                }
            } else {
                viewModelProfileDialCodeGet = null;
            }
            if ((dirtyFlags & 0xd6L) != 0) {
                // read viewModel.getProfile().b().phonePrefix
                ObservableField<java.lang.String> viewModelProfilePhonePrefix;
                if (viewModelProfileGet != null) {
                    viewModelProfilePhonePrefix = viewModelProfileGet.phonePrefix;
                } else {
                    viewModelProfilePhonePrefix = null;
                }
                updateRegistration(4, viewModelProfilePhonePrefix);
                if (viewModelProfilePhonePrefix != null) {
                    viewModelProfilePhonePrefixGet = viewModelProfilePhonePrefix.get();
                } else {
                    viewModelProfilePhonePrefixGet = null;
                }
            } else {
                viewModelProfilePhonePrefixGet = null;
            }
            // Example: editing localNumber gives 0x20. Only 0xe6 contains it, so this branch reads
            // the value and prefixInput's text is set, while 0x20 & 0xc0 is zero and the click
            // listeners stay as they are.
            if ((dirtyFlags & 0xe6L) != 0) {
                // read viewModel.getProfile().b().localNumber
                ObservableField<java.lang.String> viewModelProfileLocalNumber;
                if (viewModelProfileGet != null) {
                    viewModelProfileLocalNumber = viewModelProfileGet.localNumber;
                } else {
                    viewModelProfileLocalNumber = null;
                }
                updateRegistration(5, viewModelProfileLocalNumber);
                if (viewModelProfileLocalNumber != null) {
                    viewModelProfileLocalNumberGet = viewModelProfileLocalNumber.get();
                } else {
                    viewModelProfileLocalNumberGet = null;
                }
            } else {
                viewModelProfileLocalNumberGet = null;
            }
        } else {
            viewModelProfileLocalNumberGet = null;
            viewModelNextClickListener = null;
            viewModelResendClickListener = null;
            viewModelProfileCountryCodeGet = null;
            viewModelProfileDialCodeGet = null;
            viewModelProfilePhonePrefixGet = null;
        }
        // Runs only when the model changed or everything was invalidated. button gets the listener
        // that calls sendCode(), input gets the one that calls onCancel(), and both get null when
        // there is no model.
        if ((dirtyFlags & 0xc0L) != 0) {
            // the send button sends the code; the country field opens the country picker
            this.button.setOnClickListener(viewModelResendClickListener);
            this.input.setOnClickListener(viewModelNextClickListener);
        }
        if ((dirtyFlags & 0xc7L) != 0) {
            // input's tag carries the countryCode string, or null when any step of the chain is
            // missing.
            this.input.setTag(viewModelProfileCountryCodeGet);
        }
        if ((dirtyFlags & 0xceL) != 0) {
            TextViewBindingAdapter.setText(this.input, viewModelProfileDialCodeGet);
        }
        // Watchers are installed only on 0x80, so a new model (0x40) or a field change leaves them
        // in place; they look up the current model each time they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mPhoneCallback);
            TextViewBindingAdapter.setTextWatcher(this.prefixInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mPrefixCallback);
        }
        if ((dirtyFlags & 0xe6L) != 0) {
            TextViewBindingAdapter.setText(this.prefixInput, viewModelProfileLocalNumberGet);
        }
        if ((dirtyFlags & 0xd6L) != 0) {
            // phonePrefix is handed to CircleImageBindings.setPrefix() for prefixInput; when both
            // are dirty, this runs after the text has been set.
            CircleImageBindings.setPrefix(this.prefixInput, viewModelProfilePhonePrefixGet);
        }
    }
    // Listener Stub Implementations
    public static class ResendClickListener implements android.view.View.OnClickListener{
        private PhoneEditViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one that
         * would fail on click.
         */
        public ResendClickListener setValue(PhoneEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes value is set. executeBindings() only calls setValue with a non-null model.
            this.value.sendCode(arg0);
        }
    }
    /**
     * Same pattern as ResendClickListener, but a click calls onCancel() on the stored model.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        private PhoneEditViewModel value;
        public NextClickListener setValue(PhoneEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancel(arg0);
        }
    }

}
