/*
 * Abstract binding that keeps the button, label and root container of a context help action
 * layout. It also has a protected view model slot that a generated subclass fills in.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

public abstract class ContextHelpActionBinding extends ViewDataBinding {
    // views
    public final Button button;
    public final RelativeLayout container;
    public final TextView label;
    // variables
    protected ContextHelpViewModel viewModel;

    /**
     * Hands the local field count to the base class and stores the three views exactly as passed.
     */
    protected ContextHelpActionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button button
        , TextView label
        , RelativeLayout container
    ) {
        super( bindingComponent, root, localFieldCount);
        this.button = button;
        this.container = container;
        this.label = label;
    }
}
