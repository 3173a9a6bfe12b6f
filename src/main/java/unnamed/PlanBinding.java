/*
 * Abstract data-binding base that exposes a RecyclerView and a ScrollView and holds a
 * PlanViewModel for the concrete subclass to bind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.obrorix.embrace.alert.viewmodel.PlanViewModel;

public abstract class PlanBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;


    protected PlanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
                , RecyclerView recyclerView
                , ScrollView scrollView
    ) {
        // _localFieldCount is the number of observable slots the subclass uses, passed on to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }
    //variables
    public abstract void setViewModel(PlanViewModel viewModel);

    protected PlanViewModel mViewModel;
}
