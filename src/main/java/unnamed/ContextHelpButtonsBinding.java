/*
 * Exposes three action buttons and two text views of a context help button layout as final fields,
 * plus a protected ContextHelpViewModel that subclasses set. The constructor only stores the views
 * it is given; locating them in the layout is the subclass's job. Because the fields are final,
 * the views cannot be swapped after construction.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

public abstract class ContextHelpButtonsBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView titleView;
    public final TextView messageView;
    protected ContextHelpViewModel mViewModel;

    protected ContextHelpButtonsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton
        , Button secondaryButton
        , Button tertiaryButton
        , TextView titleView
        , TextView messageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
