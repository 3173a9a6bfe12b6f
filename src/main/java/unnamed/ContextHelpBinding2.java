/*
 * Abstract base for a context help layout: a subclass constructor supplies the icon, HTML body
 * text, container and close button, in that order, and they are exposed as public final fields.
 * The ContextHelpViewModel is kept here, but storing it and rebinding are left to setViewModel in
 * the subclass.
 */
package unnamed;

import android.view.View;

public abstract class ContextHelpBinding2 extends android.databinding.ViewDataBinding {
    public final android.widget.RelativeLayout container;
    public final com.obrorix.android.widget.HTMLTextView bodyText;
    public final android.widget.ImageView icon;
    public final android.widget.ImageButton closeButton;
    protected com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel viewModel;

    protected ContextHelpBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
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
