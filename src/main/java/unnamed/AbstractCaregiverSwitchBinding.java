/*
 * Holds the title, subtitle, status icon, arrow and switch views of a caregiver row with a toggle,
 * plus the CaregiverModel they show, so a subclass can read the model and write these views. The
 * constructor stores the views as given and passes localFieldCount to the base binding, which
 * sizes its table of observed fields by that count.
 */
package unnamed;

import android.view.View;

public abstract class AbstractCaregiverSwitchBinding extends android.databinding.ViewDataBinding {

    protected AbstractCaregiverSwitchBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.TextView titleView, android.widget.TextView subtitleView, android.widget.ImageView statusIconView
        , android.widget.ImageView arrowView, android.support.v7.widget.SwitchCompat toggleSwitch) {
        super(bindingComponent, root_, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusIconView = statusIconView;
        this.arrowView = arrowView;
        this.toggleSwitch = toggleSwitch;
    }
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView statusIconView;
    public final android.widget.ImageView arrowView;
    public final android.support.v7.widget.SwitchCompat toggleSwitch;
    // variables
    protected com.obrorix.embrace.alert.viewmodel.CaregiverModel caregiverModel;

}
