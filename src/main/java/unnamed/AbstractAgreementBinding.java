/*
 * Base binding for the agreement screen. The accept button, button bar, container and web view are
 * public final fields set once by the constructor, and the AgreementViewModel lives in a protected
 * field that subclasses fill.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;

public abstract class AbstractAgreementBinding extends ViewDataBinding {
    // views
    public final Button acceptButton;
    public final LinearLayout buttonBar;
    public final RelativeLayout container;
    public final WebView webView;
    // variables
    protected AgreementViewModel viewModel;

    protected AbstractAgreementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        Button acceptButton, LinearLayout buttonBar, RelativeLayout container, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.buttonBar = buttonBar;
        this.container = container;
        this.webView = webView;
    }

    /**
     * FragmentAgreementBinding stores the model here, marks it dirty and wires both buttons' click
     * handlers from it.
     */
    public abstract void setViewModel(AgreementViewModel viewModel);
}
