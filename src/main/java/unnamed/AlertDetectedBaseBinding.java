/*
 * Holds the twelve views of the alert detected screen as final fields for a binding subclass,
 * which supplies them through the constructor and implements setViewModel. The constructor assigns
 * each argument by position to the field of the same place in the list, and adds no other
 * behaviour.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.obrorix.embrace.alert.viewmodel.AlertDetectedViewModel;

/**
 * Base binding of the alert detected screen. Subclasses pass the views in this parameter order;
 * same-typed views swapped there still compile.
 */
public abstract class AlertDetectedBaseBinding extends ViewDataBinding {

    /**
     * References to the layout's views, fixed for the binding's whole life and reachable without
     * findViewById.
     */
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView labelText;
    public final RecyclerView caregiverList;
    public final ProgressBar sendingProgress;
    public final TextView sentText;
    public final ConstraintLayout rootLayout;
    public final Guideline guideline;
    public final ProgressBar cancelProgress;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView actionsText;

    /**
     * Left for subclasses; nothing in this class assigns or reads it.
     */
    protected AlertDetectedViewModel viewModel;

    /**
     * DataBindingComponent here is the unnamed package's type, the one DataBinderMapper casts to;
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected AlertDetectedBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button primaryButton, Button secondaryButton, TextView labelText,
            RecyclerView caregiverList, ProgressBar sendingProgress, TextView sentText,
            ConstraintLayout rootLayout, Guideline guideline, ProgressBar cancelProgress,
            TextView titleText, TextView messageText, TextView actionsText) {
        // Must come first, as Java requires, so the view fields are set only after ViewDataBinding
        // is built.
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.labelText = labelText;
        this.caregiverList = caregiverList;
        this.sendingProgress = sendingProgress;
        this.sentText = sentText;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.cancelProgress = cancelProgress;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionsText = actionsText;
    }

    /**
     * Abstract so each subclass binds the model to its own views.
     */
    public abstract void setViewModel(AlertDetectedViewModel viewModel);
}
