/*
 * Two-way binds a login form to a LoginViewModel. The model's email and password fields fill the
 * two text inputs, edits in those inputs are written back to the same fields, and three click
 * listeners call resetPassword, login and onDismiss. Observer callbacks and setViewModel set bits
 * in dirtyFlags under the lock; executeBindings snapshots and clears them and updates only the
 * affected views. Bit 0 (1) marks email, bit 1 (2) password, bit 2 (4) a new model and bit 3 (8) a
 * full rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.LoginViewModel;
import android.databinding.ObservableField;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;

public class LoginBinding extends LoginBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    /**
     * Kept here because the base class does not expose this button.
     */
    private final Button actionButton;
    /**
     * Created on the first rebind that has a model, then reused. Each one stores only the model it
     * calls into.
     */
    private LoginBinding.ForgotClickListener forgotClickListener;
    private LoginBinding.RegisterClickListener registerClickListener;
    private LoginBinding.SubmitClickListener submitClickListener;
    /**
     * Passed to setTextWatcher; each runs on every text change and pushes the input's text into
     * the model.
     */
    private InverseBindingListener usernameChangedListener;
    private InverseBindingListener passwordChangedListener;
    /**
     * Guarded by this object's lock. The constructor's -1 is replaced by invalidateAll.
     */
    private long dirtyFlags;

    static {
        // Slots 6 and 7 are the two untagged text views reached by id; slots 0 to 5 come from
        // binding tags.
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        ids.put(2131362376, 6);
        viewsWithIds.put(2131362375, 7);
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2: email and password, registered as ids 0 and 1.
        super(bindingComponent, root, 2, (TextView)bindings[3], (Button)bindings[4], (TextInputEditText)bindings[1], (TextInputEditText)bindings[2], (LinearLayout)bindings[0], (TextView)bindings[7], (TextView)bindings[6]);
        this.usernameChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores the edited text into email; with no model or no field the edit is
                // dropped. When the value changes, the set reaches onChangeViewModelUsername,
                // which marks bit 0 so the next pass writes the value back to usernameInput.
                String text = TextViewBindingAdapter.getTextString(LoginBinding.this.usernameInput);
                LoginViewModel viewModel = LoginBinding.this.viewModel;
                boolean noField = false;
                boolean hasViewModel;
                if (viewModel != null) {
                    hasViewModel = true;
                } else {
                    hasViewModel = false;
                }

                if (hasViewModel) {
                    ObservableField<String> username = viewModel.email;
                    boolean hasField = noField;
                    if (username != null) {
                        hasField = true;
                    }

                    if (hasField) {
                        username.set(text);
                    }
                }

            }
        };
        this.passwordChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same as the username listener, but writes into password, and the resulting
                // change marks bit 1.
                String text = TextViewBindingAdapter.getTextString(LoginBinding.this.passwordInput);
                LoginViewModel viewModel = LoginBinding.this.viewModel;
                boolean noField = false;
                boolean hasViewModel;
                if (viewModel != null) {
                    hasViewModel = true;
                } else {
                    hasViewModel = false;
                }

                if (hasViewModel) {
                    ObservableField<String> password = viewModel.password;
                    boolean hasField = noField;
                    if (password != null) {
                        hasField = true;
                    }

                    if (hasField) {
                        password.set(text);
                    }
                }

            }
        };
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used; the root gets its own tag from
        // setRootTag.
        this.forgotText.setTag((Object)null);
        this.registerButton.setTag((Object)null);
        this.usernameInput.setTag((Object)null);
        this.passwordInput.setTag((Object)null);
        this.formLayout.setTag((Object)null);
        this.actionButton = (Button)bindings[5];
        this.actionButton.setTag((Object)null);
        this.setRootTag(root);
        // Runs after all fields are set, so the first rebind sees bit 3 and has both inverse
        // listeners ready.
        this.invalidateAll();
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Builds an 8-slot view array from root, with slots 6 and 7 resolved through viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    /**
     * Resets pending bits to 8 alone. Every mask in executeBindings includes 8, so listeners,
     * texts and text watchers are all reapplied.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is handled; any other id returns false.
        if (6 == variableId) {
            this.setViewModel((LoginViewModel)variable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // Local ids 0 and 1 match the updateRegistration calls for email and password; other ids
        // return false.
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelUsername((ObservableField)field, fieldId);
            case 1:
                return this.onChangePasswordText((ObservableField)field, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUsername(ObservableField<String> field, int fieldId) {
        // Only fieldId 0, the whole-value change of an ObservableField, marks bit 0; other ids
        // cause no rebind.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangePasswordText(ObservableField<String> field, int fieldId) {
        // Same rule for the password field, marking bit 1.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LoginViewModel viewModel = this.viewModel;
        LoginBinding.ForgotClickListener forgotListener;
        LoginBinding.RegisterClickListener registerListener;
        LoginBinding.SubmitClickListener submitListener;
        String username;
        String password;
        // 15 covers all four bits; when none is set every value stays null and no view is touched.
        if ((dirtyFlags & 15L) != 0L) {
            // 12 means a new model or a full rebind. The click listeners depend only on which
            // model is bound, and a null model leaves all three null.
            if ((dirtyFlags & 12L) != 0L && viewModel != null) {
                LoginBinding.ForgotClickListener forgotValue;
                if (this.forgotClickListener == null) {
                    forgotValue = new LoginBinding.ForgotClickListener();
                    this.forgotClickListener = forgotValue;
                } else {
                    forgotValue = this.forgotClickListener;
                }

                // The cached object is returned again each time, so the views keep one listener
                // instance across model swaps and only its stored model changes.
                forgotListener = forgotValue.setViewModel(viewModel);
                LoginBinding.RegisterClickListener registerValue;
                if (this.registerClickListener == null) {
                    registerValue = new LoginBinding.RegisterClickListener();
                    this.registerClickListener = registerValue;
                } else {
                    registerValue = this.registerClickListener;
                }

                registerListener = registerValue.setViewModel(viewModel);
                LoginBinding.SubmitClickListener submitValue;
                if (this.submitClickListener == null) {
                    submitValue = new LoginBinding.SubmitClickListener();
                    this.submitClickListener = submitValue;
                } else {
                    submitValue = this.submitClickListener;
                }

                submitListener = submitValue.setViewModel(viewModel);
            } else {
                forgotListener = null;
                registerListener = null;
                submitListener = null;
            }

            // 13 means an email change, a new model or a full rebind.
            if ((dirtyFlags & 13L) != 0L) {
                ObservableField<String> usernameField;
                if (viewModel != null) {
                    usernameField = viewModel.email;
                } else {
                    usernameField = null;
                }

                // Registering under id 0 ties email changes to onChangeViewModelUsername. With no
                // model, null is registered and the old observer is dropped.
                this.updateRegistration(0, usernameField);
                if (usernameField != null) {
                    username = usernameField.get();
                } else {
                    username = null;
                }
            } else {
                username = null;
            }

            // 14 means a password change, a new model or a full rebind; it is registered under id
            // 1 below.
            if ((dirtyFlags & 14L) != 0L) {
                ObservableField<String> passwordField;
                if (viewModel != null) {
                    passwordField = viewModel.password;
                } else {
                    passwordField = null;
                }

                this.updateRegistration(1, passwordField);
                if (passwordField != null) {
                    password = passwordField.get();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
        } else {
            password = null;
            forgotListener = null;
            registerListener = null;
            username = null;
            submitListener = null;
        }

        // A null listener, from a missing model, clears the click handler. forgotText gets the
        // listener that calls login, registerButton the one that calls onDismiss, and actionButton
        // the one that calls resetPassword.
        if ((dirtyFlags & 12L) != 0L) {
            this.forgotText.setOnClickListener(registerListener);
            this.registerButton.setOnClickListener(submitListener);
            this.actionButton.setOnClickListener(forgotListener);
        }

        if ((dirtyFlags & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.usernameInput, username);
        }

        // The watchers are attached only on a full rebind because the two inverse listeners never
        // change. With the three callbacks null, only the change listener is notified.
        if ((dirtyFlags & 8L) != 0L) {
            TextInputEditText usernameInput = this.usernameInput;
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = (TextViewBindingAdapter.BeforeTextChanged)null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = (TextViewBindingAdapter.OnTextChanged)null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = (TextViewBindingAdapter.AfterTextChanged)null;
            TextViewBindingAdapter.setTextWatcher(usernameInput, beforeTextChanged, onTextChanged, afterTextChanged, this.usernameChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, beforeTextChanged, onTextChanged, afterTextChanged, this.passwordChangedListener);
        }

        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, password);
        }

    }

    /**
     * Calls resetPassword on the stored model. onClick does not check for null; the binding
     * attaches this listener only when setViewModel returned it for a non-null model.
     */
    public static class ForgotClickListener implements View.OnClickListener {
        private LoginViewModel value;

        public LoginBinding.ForgotClickListener setViewModel(LoginViewModel viewModel) {
            this.value = viewModel;
            // Returns null for a null model, so the result can go straight to setOnClickListener
            // and clear the handler.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.resetPassword(view);
        }
    }

    /**
     * Same shape as ForgotClickListener, but a click calls login on the stored model.
     */
    public static class RegisterClickListener implements View.OnClickListener {
        private LoginViewModel value;

        public LoginBinding.RegisterClickListener setViewModel(LoginViewModel viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.login(view);
        }
    }

    /**
     * Same shape again, but a click calls onDismiss on the stored model.
     */
    public static class SubmitClickListener implements View.OnClickListener {
        private LoginViewModel value;

        public LoginBinding.SubmitClickListener setViewModel(LoginViewModel viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onDismiss(view);
        }
    }
}
