/*
 * Holds the four views of a caregiver row and the CaregiverModel they show, so a subclass can fill
 * them from the model and callers can reach the views directly. The constructor only stores the
 * views and passes localFieldCount to the base binding, which tracks that many observed fields.
 */
package unnamed;

import android.view.View;

public abstract class AbstractCaregiverItemBinding extends android.databinding.ViewDataBinding {

    protected AbstractCaregiverItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.TextView nameView, android.widget.TextView statusView, de.hdodenhof.circleimageview.CircleImageView avatarView
        , android.widget.ImageView iconView) {
        super(bindingComponent, root_, localFieldCount);
        this.nameView = nameView;
        this.statusView = statusView;
        this.avatarView = avatarView;
        this.iconView = iconView;
    }
    public final android.widget.TextView nameView;
    public final android.widget.TextView statusView;
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    public final android.widget.ImageView iconView;
    // variables
    protected com.obrorix.embrace.alert.viewmodel.CaregiverModel caregiverModel;

}
