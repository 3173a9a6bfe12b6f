/*
 * Gives a context help screen typed, final access to seven text views, three of them of type
 * HTMLTextView, plus a ContextHelpViewModel slot. A subclass finds the views and passes them to
 * the constructor in this fixed order. It also stores any model in mViewModel, since this base
 * declares no setter for it.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

public abstract class ContextHelpBinding extends ViewDataBinding {
    public final TextView titleView;
    public final HTMLTextView descriptionView;
    public final TextView labelView;
    public final TextView subtitleView;
    public final HTMLTextView bodyView;
    public final HTMLTextView footerView;
    public final TextView linkView;
    /**
     * Null until a subclass writes it.
     */
    protected ContextHelpViewModel mViewModel;

    protected ContextHelpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , HTMLTextView descriptionView
        , TextView labelView
        , TextView subtitleView
        , HTMLTextView bodyView
        , HTMLTextView footerView
        , TextView linkView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.linkView = linkView;
    }
}
