/*
 * Abstract base for a single caregiver row layout: it only stores the action button, icon and two
 * text views handed in by a subclass constructor as public final fields. It declares no view model
 * variable.
 */
package unnamed;

import android.view.View;

public abstract class CaregiverRowBinding extends android.databinding.ViewDataBinding {
    public final android.widget.Button actionButton;
    public final android.widget.ImageView icon;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;

    protected CaregiverRowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.ImageView icon
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
