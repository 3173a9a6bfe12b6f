/*
 * Abstract binding exposing the container, description, list, message and title views of a
 * firmware selection layout, along with a protected SelectFirmwareViewModel slot. A generated
 * subclass passes the inflated views in and implements setViewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.SelectFirmwareViewModel;

public abstract class SelectFirmwareBinding extends ViewDataBinding {
    // views
    public final RelativeLayout container;
    public final TextView description;
    public final RecyclerView list;
    public final TextView message;
    public final TextView title;
    // variables
    protected SelectFirmwareViewModel viewModel;

    /**
     * Takes the views in the order title, list, container, message, description, stores each under
     * its own field, and passes the local field count to the base class.
     */
    protected SelectFirmwareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title
        , RecyclerView list
        , RelativeLayout container
        , TextView message
        , TextView description
    ) {
        super( bindingComponent, root, localFieldCount);
        this.container = container;
        this.description = description;
        this.list = list;
        this.message = message;
        this.title = title;
    }
    /**
     * Abstract so the implementation decides how a new model marks the binding dirty and requests
     * a rebind.
     */
    public abstract void setViewModel(SelectFirmwareViewModel viewModel);
}
