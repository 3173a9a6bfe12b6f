/*
 * Holds the views of the phone verification layout as public final fields, so code can reach the
 * code field, the buttons and the texts without looking them up. A subclass supplies the views
 * through the constructor and implements setViewModel, which binds the layout to a
 * PhoneVerifyViewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.obrorix.embrace.alert.viewmodel.PhoneVerifyViewModel;

/**
 * Base binding of the phone verification screen: the code field and the verify, resend and
 * close buttons.
 */
public abstract class PhoneVerifyBindingBase extends ViewDataBinding {

    public final Button verifyButton;
    public final TextView closeButton;
    public final TextInputEditText codeInput;
    /**
     * The five guidelines only position other views in the constraint layout; they are kept as
     * fields alongside the other views.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenter;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineVertical;
    public final TextView phoneNumberText;
    public final Button resendButton;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Not assigned in this class; it stays null until a subclass stores a view model.
     */
    protected PhoneVerifyViewModel viewModel;

    protected PhoneVerifyBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button verifyButton, TextView closeButton, TextInputEditText codeInput,
            Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
            Guideline guidelineStart, Guideline guidelineVertical, TextView phoneNumberText,
            Button resendButton, TextView titleText, TextView subtitleText) {
        // localFieldCount tells ViewDataBinding how many observable fields the binding listens to.
        super(bindingComponent, root, localFieldCount);
        this.verifyButton = verifyButton;
        this.closeButton = closeButton;
        this.codeInput = codeInput;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineVertical = guidelineVertical;
        this.phoneNumberText = phoneNumberText;
        this.resendButton = resendButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(PhoneVerifyViewModel viewModel);
}
