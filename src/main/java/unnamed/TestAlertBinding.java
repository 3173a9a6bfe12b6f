/*
 * Abstract base for a test alert layout: the action button, description, container, footer, name
 * and title views passed to its constructor are stored as public final fields. It declares no view
 * model variable, so a subclass only maps views.
 */
package unnamed;

import android.view.View;

public abstract class TestAlertBinding extends android.databinding.ViewDataBinding {
    public final android.widget.Button actionButton;
    public final android.widget.TextView descriptionText;
    public final android.widget.RelativeLayout container;
    public final android.widget.TextView footerText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView titleText;

    protected TestAlertBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.TextView descriptionText
        , android.widget.RelativeLayout container
        , android.widget.TextView footerText
        , android.widget.TextView nameText
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.container = container;
        this.footerText = footerText;
        this.nameText = nameText;
        this.titleText = titleText;
    }
}
