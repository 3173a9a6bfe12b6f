/*
 * Holds final references to the views of a caregivers screen (an add button, a list, an image and
 * two empty-state texts) along with the bound view model. Subclasses locate the views and hand
 * them to the constructor once.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel;

public abstract class CaregiversBinding extends ViewDataBinding {
    public final Button addButton;
    public final RecyclerView caregiversList;
    public final ImageView imageView;
    public final TextView emptyTitleView;
    public final TextView emptyMessageView;
    protected AlertTestCaregiversViewModel mViewModel;

    protected CaregiversBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button addButton
        , RecyclerView caregiversList
        , ImageView imageView
        , TextView emptyTitleView
        , TextView emptyMessageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.caregiversList = caregiversList;
        this.imageView = imageView;
        this.emptyTitleView = emptyTitleView;
        this.emptyMessageView = emptyMessageView;
    }
    /**
     * Abstract, so each subclass chooses whether storing a model marks views dirty and schedules a
     * rebind.
     */
    public abstract void setViewModel(AlertTestCaregiversViewModel viewModel);
}
