/*
 * Abstract binding exposing the container, footer, list and title views of a list-selection
 * layout, along with a protected SelectEmbraceViewModel slot. A generated subclass supplies the
 * inflated views and implements setViewModel, which feeds the model into them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.SelectEmbraceViewModel;

public abstract class SelectEmbraceBinding extends ViewDataBinding {
    // views
    public final RelativeLayout container;
    public final TextView footer;
    public final RecyclerView list;
    public final TextView title;
    // variables
    protected SelectEmbraceViewModel viewModel;

    /**
     * Views arrive in the order title, list, container, footer and are stored as given; the local
     * field count goes to the base class.
     */
    protected SelectEmbraceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title
        , RecyclerView list
        , RelativeLayout container
        , TextView footer
    ) {
        super( bindingComponent, root, localFieldCount);
        this.container = container;
        this.footer = footer;
        this.list = list;
        this.title = title;
    }
    /**
     * Abstract so the implementation controls how a new model marks the binding dirty.
     */
    public abstract void setViewModel(SelectEmbraceViewModel viewModel);
}
