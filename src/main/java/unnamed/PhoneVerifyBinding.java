/*
 * Binds a phone-verification screen to a PhoneVerifyViewModel. Seven observables from the model
 * report through onFieldChange(), each ORing one low bit into mDirtyFlags: saving, the code, the
 * verified state in two slots, the phone number, the code-wrong flag and a countdown int.
 * setViewModel() adds 0x80 and invalidateAll() adds 0x100. executeBindings() takes and clears
 * those flags, reads only the observables whose masks overlap them, derives visibility and enabled
 * values, and writes only the affected views. Button clicks go through two fixed
 * PositionClickListener instances into onItemClick(), and code typed into codeInput goes back to
 * the model through mEditCallback.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.PhoneVerifyViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.InverseBindingListener;

/**
 * Passed as the ItemClickCallback to both PositionClickListener instances built in the
 * constructor; onItemClick() maps their ids 1 and 2 to calls on the model.
 */
public class PhoneVerifyBinding extends PhoneVerifyBindingBase implements PositionClickListener.ItemClickCallback{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices 10 to 17 of the eighteen-entry array built by mapBindings(); these
     * views carry no binding expression. The ids are used as they stand.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362010, 10);
        sViewsWithIds.put(2131362008, 11);
        sViewsWithIds.put(2131362012, 12);
        sViewsWithIds.put(2131362007, 13);
        sViewsWithIds.put(2131362006, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(2131362383, 16);
        sViewsWithIds.put(2131361892, 17);
    }

    // views
    private final ConstraintLayout mRootView;
    /**
     * These views are held only here and not in the base class; they are taken from bindings
     * entries 3, 4, 5, 7 and 8.
     */
    private final ImageView mSuccessIcon;
    private final ImageView mErrorIcon;
    private final ProgressBar mProgress;
    private final TextView mTitleView;
    private final TextView mTimerText;
    // variables
    private final View.OnClickListener mSecondClickListener;
    private final View.OnClickListener mFirstClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mEditCallback = new InverseBindingListener() {
        // Fires on each change to codeInput's text once executeBindings() has installed it on an
        // 0x100 pass. It stores the text in the model's verification code field and drops the text
        // when the model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getVerificationCode().b()
            //         is viewModel.getVerificationCode().a((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // viewModel.getVerificationCode() != null
            boolean viewModelVerificationCodeJavaLangObjectNull = false;
            // viewModel
            PhoneVerifyViewModel viewModel = PhoneVerifyBinding.this.viewModel;
            // viewModel.getVerificationCode()
            ObservableField<java.lang.String> viewModelVerificationCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVerificationCode = viewModel.getVerificationCode();
                viewModelVerificationCodeJavaLangObjectNull = (viewModelVerificationCode) != (null);
                if (viewModelVerificationCodeJavaLangObjectNull) {

                    // The write notifies slot 1, so bit 0x2 makes the next pass set codeInput's
                    // text from the same field.
                    viewModelVerificationCode.set((callbackArg_0));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    private PhoneVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the slot count for cases 0–6 of onFieldChange(int, Object, int).
        super(bindingComponent, root, 7
                , (Button) bindings[9]
                , (TextView) bindings[17]
                , (TextInputEditText) bindings[2]
                , (Guideline) bindings[14]
                , (Guideline) bindings[13]
                , (Guideline) bindings[11]
                , (Guideline) bindings[10]
                , (Guideline) bindings[12]
                , (TextView) bindings[1]
                , (Button) bindings[6]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
        );
        // Clears the layout tags on the views this class updates.
        this.verifyButton.setTag(null);
        this.codeInput.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mSuccessIcon = (ImageView) bindings[3];
        this.mSuccessIcon.setTag(null);
        this.mErrorIcon = (ImageView) bindings[4];
        this.mErrorIcon.setTag(null);
        this.mProgress = (ProgressBar) bindings[5];
        this.mProgress.setTag(null);
        this.mTitleView = (TextView) bindings[7];
        this.mTitleView.setTag(null);
        this.mTimerText = (TextView) bindings[8];
        this.mTimerText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.resendButton.setTag(null);

        setRootTag(root);
        // listeners
        mSecondClickListener = new PositionClickListener(this, 2);
        mFirstClickListener = new PositionClickListener(this, 1);
        // Runs after the listeners exist, because the first pass attaches them on 0x100.
        invalidateAll();
    }

    public PhoneVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // Builds the eighteen-entry view array from root and sViewsWithIds and hands it to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * 0x100 is part of every mask in executeBindings(), so this single bit forces a full refresh.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the constructor's 0x100 before the first
            // pass.
            return mDirtyFlags != 0;
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        PhoneVerifyViewModel viewModel = PhoneVerifyBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The model is read at click time, so the listeners attached once on 0x100 reach whichever
        // model is current. With no model, or an id other than 1 or 2, a click does nothing.
        switch(callbackId) {
            case 2: {
                // viewModel.verifyCode()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.verifyCode();
                }
                break;
            }
            case 1: {
                // viewModel.resendCode()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resendCode();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted and other ids return false. A value that is not a
        // PhoneVerifyViewModel fails the cast.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((PhoneVerifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PhoneVerifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is in every read mask of executeBindings(), so a new model re-reads and
            // re-registers all seven slots. The click listeners and the text watcher depend on
            // 0x100 alone and stay as they are.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Case numbers must match the updateRegistration(slot, ...) calls in executeBindings(). Each case ORs one bit from 0x1 up to
     * 0x40.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCodeText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            // Slots 2 and 3 are both filled from getVerifiedState() in executeBindings(). Slot 2
            // drives 0x4 (button text, success icon, resend button); slot 3 drives 0x8 (title,
            // timer visibility and whether codeInput is enabled).
            case 3 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeMessageText((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeActiveFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeCountdown((ObservableInt) object, fieldId);
        }
        // Unknown slots return false and set nothing.
        return false;
    }

    /**
     * Slot 0 holds the saving flag. As in the six handlers below, only fieldId 0, the whole-object
     * change from set(), sets the bit; other ids return false.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean viewModelLoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the verification code; bit 0x2 refreshes codeInput's text.
     */
    private boolean onChangeCodeText(ObservableField<java.lang.String> viewModelCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(ObservableBoolean viewModelEnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleFlag(ObservableBoolean viewModelVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the phone number; bit 0x10 refreshes phoneNumberText.
     */
    private boolean onChangeMessageText(ObservableField<java.lang.String> viewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the code-wrong flag; bit 0x20 updates the error icon and the timer visibility,
     * and it forces the verified state to be re-read through slot 3.
     */
    private boolean onChangeActiveFlag(ObservableBoolean viewModelActiveFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds the countdown int; bit 0x40 refreshes mTimerText's text.
     */
    private boolean onChangeCountdown(ObservableInt viewModelCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and cleared under the lock, as in the setters, so bits set during
        // this pass start another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhoneVerifyViewModel viewModel = this.viewModel;
        // 8 is View.GONE; a visibility of 0 is View.VISIBLE.
        int viewGone = 8;
        ObservableBoolean viewModelLoading;
        boolean viewModelLoadingGet;
        int loadingVisibility;
        java.lang.String viewModelVerificationCodeGet;
        java.lang.String verifyButtonText;
        int resendVisibility;
        int successVisibility;
        int notVerifiedFlag;
        int titleVisibility;
        ObservableBoolean viewModelCodeWrong;
        boolean viewModelCodeWrongGet;
        int errorIconVisibility;
        int viewModelCountdownGet;
        java.lang.String viewModelPhoneNumberGet;
        // 0x1ff covers the nine stored bits. Bits from 0x200 upward are set only in this local
        // copy to record which way a condition went, and mDirtyFlags never holds them; 0x4000000
        // and 0x1000000 decide below whether saving and codeWrong are read a second time.
        if ((dirtyFlags & 0x1ffL) != 0) {
            long loadingDirtyFlags = dirtyFlags & 0x181L;
            if (loadingDirtyFlags != 0) {
                // read viewModel.getSaving()
                if (viewModel != null) {
                    viewModelLoading = viewModel.getSaving();
                } else {
                    viewModelLoading = null;
                }
                updateRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                } else {
                    viewModelLoadingGet = false;
                }
                if (loadingDirtyFlags != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The progress bar is VISIBLE while saving and GONE otherwise.
                loadingVisibility = viewModelLoadingGet ? 0 : 8;
            } else {
                viewModelLoading = null;
                loadingVisibility = 0;
                viewModelLoadingGet = false;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.getVerificationCode()
                ObservableField<java.lang.String> viewModelVerificationCode;
                if (viewModel != null) {
                    viewModelVerificationCode = viewModel.getVerificationCode();
                } else {
                    viewModelVerificationCode = null;
                }
                updateRegistration(1, viewModelVerificationCode);
                if (viewModelVerificationCode != null) {
                    viewModelVerificationCodeGet = viewModelVerificationCode.get();
                } else {
                    viewModelVerificationCodeGet = null;
                }
            } else {
                viewModelVerificationCodeGet = null;
            }
            long verifiedDirtyFlags = dirtyFlags & 0x184L;
            // From the verified state, this branch shows the success icon only when verified,
            // shows the resend button only when not verified, and picks one of two string
            // resources for verifyButton.
            if (verifiedDirtyFlags != 0) {
                // read viewModel.getVerifiedState()
                ObservableBoolean viewModelVerified;
                if (viewModel != null) {
                    viewModelVerified = viewModel.getVerifiedState();
                } else {
                    viewModelVerified = null;
                }
                updateRegistration(2, viewModelVerified);
                boolean viewModelVerifiedGet;
                if (viewModelVerified != null) {
                    viewModelVerifiedGet = viewModelVerified.get();
                } else {
                    viewModelVerifiedGet = false;
                }
                if (verifiedDirtyFlags != 0) {
                    if (viewModelVerifiedGet) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                    }
                }
                successVisibility = viewModelVerifiedGet ? 0 : 8;
                verifyButtonText = viewModelVerifiedGet ? verifyButton.getResources().getString(2131755575) : verifyButton.getResources().getString(2131755576);
                int notVerified;
                if (!viewModelVerifiedGet) {
                    notVerified = 1;
                } else {
                    notVerified = 0;
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (notVerified != 0) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                resendVisibility = notVerified != 0 ? 0 : 8;
            } else {
                verifyButtonText = null;
                resendVisibility = 0;
                successVisibility = 0;
            }
            // 0x1a9 adds saving (0x1) and codeWrong (0x20) to the verified bit because the enabled
            // state and the timer both need notVerifiedFlag, so a pass caused only by those bits
            // still re-reads the verified state through slot 3.
            if ((dirtyFlags & 0x1a9L) != 0) {
                // read viewModel.getVerifiedState()
                ObservableBoolean viewModelVerified;
                if (viewModel != null) {
                    viewModelVerified = viewModel.getVerifiedState();
                } else {
                    viewModelVerified = null;
                }
                updateRegistration(3, viewModelVerified);
                boolean viewModelVerifiedGet;
                if (viewModelVerified != null) {
                    viewModelVerifiedGet = viewModelVerified.get();
                } else {
                    viewModelVerifiedGet = false;
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelVerifiedGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if (!viewModelVerifiedGet) {
                    notVerifiedFlag = 1;
                } else {
                    notVerifiedFlag = 0;
                }
                // 0x1000000 marks that the timer needs codeWrong while not verified; 0x4000000
                // below marks that the enabled state needs saving while not verified.
                if ((dirtyFlags & 0x1a8L) != 0) {
                    if (notVerifiedFlag != 0) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x189L) != 0) {
                    if (notVerifiedFlag != 0) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Only a pass with 0x188 writes the title, so the value used is GONE (8) while not
                // verified and VISIBLE (0) once verified.
                titleVisibility = (dirtyFlags & 0x188L) != 0 && !viewModelVerifiedGet ? 8 : 0;
            } else {
                titleVisibility = 0;
                notVerifiedFlag = 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.getPhoneNumber()
                ObservableField<java.lang.String> viewModelPhoneNumber;
                if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                } else {
                    viewModelPhoneNumber = null;
                }
                updateRegistration(4, viewModelPhoneNumber);
                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                } else {
                    viewModelPhoneNumberGet = null;
                }
            } else {
                viewModelPhoneNumberGet = null;
            }
            long codeWrongDirtyFlags = dirtyFlags & 0x1a0L;
            if (codeWrongDirtyFlags != 0) {
                // read viewModel.getCodeWrong()
                if (viewModel != null) {
                    viewModelCodeWrong = viewModel.getCodeWrong();
                } else {
                    viewModelCodeWrong = null;
                }
                updateRegistration(5, viewModelCodeWrong);
                if (viewModelCodeWrong != null) {
                    viewModelCodeWrongGet = viewModelCodeWrong.get();
                } else {
                    viewModelCodeWrongGet = false;
                }
                if (codeWrongDirtyFlags != 0) {
                    if (viewModelCodeWrongGet) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // The error icon is VISIBLE only while codeWrong is true.
                if (!viewModelCodeWrongGet) {
                    errorIconVisibility = 8;
                } else {
                    errorIconVisibility = 0;
                }
            } else {
                viewModelCodeWrong = null;
                viewModelCodeWrongGet = false;
                errorIconVisibility = 0;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.getMessage()
                ObservableInt viewModelCountdown;
                if (viewModel != null) {
                    viewModelCountdown = viewModel.getMessage();
                } else {
                    viewModelCountdown = null;
                }
                // getMessage() supplies the ObservableInt registered in slot 6; its value reaches
                // mTimerText.setText(int) when 0x1c0 overlaps.
                updateRegistration(6, viewModelCountdown);
                if (viewModelCountdown != null) {
                    viewModelCountdownGet = viewModelCountdown.get();
                } else {
                    viewModelCountdownGet = 0;
                }
            } else {
                viewModelCountdownGet = 0;
            }
        } else {
            viewModelCodeWrong = null;
            viewModelLoading = null;
            verifyButtonText = null;
            viewModelPhoneNumberGet = null;
            viewModelVerificationCodeGet = null;
            viewModelCountdownGet = 0;
            viewModelCodeWrongGet = false;
            loadingVisibility = 0;
            resendVisibility = 0;
            titleVisibility = 0;
            errorIconVisibility = 0;
            notVerifiedFlag = 0;
            successVisibility = 0;
            viewModelLoadingGet = false;
        }
        boolean codeInputEnabled;
        boolean notLoading;
        // Runs only when not verified and a saving, verified, model or full-refresh bit is set. If
        // the earlier saving branch was skipped, saving is fetched and registered in slot 0 here,
        // and notLoading then feeds codeInputEnabled.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getSaving();
            }
            codeInputEnabled = false;
            updateRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            if ((dirtyFlags & 0x181L) != 0) {
                dirtyFlags = viewModelLoadingGet ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
            }
            notLoading = !viewModelLoadingGet;
        } else {
            codeInputEnabled = false;
            notLoading = false;
        }
        // While not verified, codeWrong is read again for the timer and slot 5 is registered again
        // with what getCodeWrong() returns.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (viewModel != null) {
                viewModelCodeWrong = viewModel.getCodeWrong();
            }
            updateRegistration(5, viewModelCodeWrong);
            if (viewModelCodeWrong != null) {
                viewModelCodeWrongGet = viewModelCodeWrong.get();
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModelCodeWrongGet) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        }
        long timerDirtyFlags = dirtyFlags & 0x1a8L;
        int timerVisibility;
        // The timer is shown only while not verified and codeWrong is true. Example: verified
        // gives notVerifiedFlag 0, so codeWrong is forced false and the timer is GONE (8); not
        // verified with codeWrong true gives 0, VISIBLE.
        if (timerDirtyFlags != 0) {
            if (notVerifiedFlag == 0) {
                viewModelCodeWrongGet = false;
            }
            if (timerDirtyFlags != 0) {
                dirtyFlags = viewModelCodeWrongGet ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
            }
            timerVisibility = viewModelCodeWrongGet ? 0 : viewGone;
        } else {
            timerVisibility = 0;
        }
        long enabledDirtyFlags = dirtyFlags & 0x189L;
        // codeInput is enabled only when not verified and not saving; otherwise it keeps the false
        // set above. Example: a pass with only 0x1 dirty, not verified and saving true, sets
        // 0x4000000, reads notLoading as false and disables the input, while the progress bar
        // turns VISIBLE.
        if (enabledDirtyFlags != 0 && notVerifiedFlag != 0) {
            codeInputEnabled = notLoading;
        }
        // Listeners and the text watcher are attached only on invalidateAll()'s 0x100. They hold
        // no model, because onItemClick() and mEditCallback read the model when they fire.
        if ((dirtyFlags & 0x100L) != 0) {
            this.verifyButton.setOnClickListener(mSecondClickListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.mEditCallback);
            this.resendButton.setOnClickListener(mFirstClickListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.verifyButton, verifyButtonText);
            this.mSuccessIcon.setVisibility(successVisibility);
            this.resendButton.setVisibility(resendVisibility);
        }
        if (enabledDirtyFlags != 0) {
            this.codeInput.setEnabled(codeInputEnabled);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelVerificationCodeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.mErrorIcon.setVisibility(errorIconVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mProgress.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.mTitleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.mTimerText.setText(viewModelCountdownGet);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {
            this.mTimerText.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberText, viewModelPhoneNumberGet);
        }
    }

}
