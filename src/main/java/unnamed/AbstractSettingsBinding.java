/*
 * Base data binding for a settings screen: it exposes four TextViews, a ScrollView and a Switch as
 * public final fields and leaves setViewModel abstract, so each subclass decides how a
 * SettingsViewModel drives those views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    public final TextView bodyText;
    public final TextView footerText;
    public final TextView headerText;
    public final ScrollView scrollContainer;
    public final TextView summaryText;
    public final Switch toggleSwitch;
    protected SettingsViewModel viewModel;

    /**
     * Views are taken by position in the order body, header, footer, scroll, summary, switch,
     * which is not the field order; swapping two TextView arguments compiles but binds the wrong
     * view.
     */
    protected AbstractSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView bodyText, TextView headerText, TextView footerText, ScrollView scrollContainer, TextView summaryText, Switch toggleSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.bodyText = bodyText;
        this.headerText = headerText;
        this.footerText = footerText;
        this.scrollContainer = scrollContainer;
        this.summaryText = summaryText;
        this.toggleSwitch = toggleSwitch;
    }

    /**
     * Abstract so each concrete binding decides what a new model triggers; the protected viewModel
     * field is where it is kept.
     */
    public abstract void setViewModel(SettingsViewModel settingsViewModel);
}
