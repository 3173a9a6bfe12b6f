/*
 * Abstract base for a context help layout with the same four views and constructor order as
 * ContextHelpBinding2: icon, HTML body text, container and close button, stored as public final
 * fields. It also keeps a ContextHelpViewModel and leaves setViewModel to a subclass.
 */
package unnamed;

import android.view.View;

public abstract class ContextHelpViewBinding extends android.databinding.ViewDataBinding {
    public final android.widget.ImageButton closeButton;
    public final android.widget.RelativeLayout container;
    public final android.widget.ImageView icon;
    public final com.obrorix.android.widget.HTMLTextView bodyText;
    protected com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel;

    protected ContextHelpViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , com.obrorix.android.widget.HTMLTextView bodyText
        , android.widget.RelativeLayout container
        , android.widget.ImageButton closeButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.bodyText = bodyText;
        this.container = container;
        this.closeButton = closeButton;
    }
    public abstract void setViewModel(com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel);
}
