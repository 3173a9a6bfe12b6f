/*
 * Base binding for a swipe-to-refresh list: the RecyclerView and SwipeRefreshLayout are public
 * final fields fixed at construction, and subclasses store three protected variables through the
 * abstract setters, an observable list of AlertLogViewModel items, an AlertHistoryViewModel and an
 * int position.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import android.databinding.ObservableList;

public abstract class AlertListBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    // variables
    protected ObservableList<AlertLogViewModel> mLogs;
    protected AlertHistoryViewModel mViewModel;
    /**
     * A plain int, so unlike mLogs it changes only through setPosition.
     */
    protected int mPosition;

    protected AlertListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setLogs(ObservableList<AlertLogViewModel> items);
    public abstract void setViewModel(AlertHistoryViewModel viewModel);
    public abstract void setPosition(int position);
}
