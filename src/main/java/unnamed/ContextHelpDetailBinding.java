/*
 * Abstract binding that exposes the close button, container, icon and HTML text view of a context
 * help detail layout, along with a protected view model slot. A generated subclass passes the
 * inflated views in and implements setViewModel, which is how a model reaches the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

public abstract class ContextHelpDetailBinding extends ViewDataBinding {
    // views
    public final ImageButton closeButton;
    public final RelativeLayout container;
    public final ImageView icon;
    public final HTMLTextView text;
    // variables
    protected ContextHelpViewModel viewModel;

    protected ContextHelpDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , HTMLTextView text
        , RelativeLayout container
        , ImageButton closeButton
    ) {
        super( bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.icon = icon;
        this.text = text;
    }
    /**
     * Abstract so each implementation decides how a new model marks its bindings dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(ContextHelpViewModel viewModel);
}
