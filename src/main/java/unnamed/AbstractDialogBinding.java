/*
 * Base data binding for a dialog layout that holds three buttons inside a scroll container, plus a
 * SettingsViewModel field for subclasses to fill.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;

public abstract class AbstractDialogBinding extends ViewDataBinding {

    public final Button negativeButton;
    public final Button neutralButton;
    public final Button positiveButton;
    public final ScrollView scrollContainer;
    protected SettingsViewModel viewModel;

    /**
     * The argument order (positive, scroll, negative, neutral) differs from the field order. Three
     * arguments share the Button type, so a swapped argument still compiles but wires the wrong
     * button.
     */
    protected AbstractDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button positiveButton, ScrollView scrollContainer, Button negativeButton, Button neutralButton) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.scrollContainer = scrollContainer;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
    }
}
