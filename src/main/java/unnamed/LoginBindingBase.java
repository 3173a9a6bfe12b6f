/*
 * Declares the views a login layout binding exposes and the LoginViewModel it binds to. A subclass
 * looks the views up, passes them to this constructor, and implements setViewModel to store the
 * model and schedule a rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final TextView forgotText;
    public final LinearLayout formLayout;
    public final TextView headerText;
    public final TextView infoText;
    public final TextInputEditText passwordInput;
    public final Button registerButton;
    /**
     * Protected so that the subclass and its listeners can read the current model. It is null
     * until setViewModel is first called.
     */
    protected LoginViewModel viewModel;
    public final TextInputEditText usernameInput;
    protected LoginBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView forgotText, Button registerButton, TextInputEditText usernameInput, TextInputEditText passwordInput, LinearLayout formLayout, TextView headerText, TextView infoText) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.forgotText = forgotText;
        this.registerButton = registerButton;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.formLayout = formLayout;
        this.headerText = headerText;
        this.infoText = infoText;
    }
    public abstract void setViewModel(LoginViewModel viewModel);
}
