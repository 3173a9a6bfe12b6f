/*
 * Abstract base for the caregiver list layout binding: a subclass constructor passes in the action
 * button, RecyclerView and two text views, which stay exposed as public final fields. The
 * CaregiverListHolder view model is kept here, but storing it and rebinding on change are left to
 * setViewModel in the subclass.
 */
package unnamed;

import android.view.View;

public abstract class CaregiverListBinding extends android.databinding.ViewDataBinding {
    public final android.widget.Button actionButton;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView emptyText;
    protected CaregiverListHolder viewModel;

    protected CaregiverListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.support.v7.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , android.widget.TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }
    public abstract void setViewModel(CaregiverListHolder viewModel);
}
