/*
 * Holds typed references to the views of the firmware update layout and to the view model they are
 * bound to. The constructor stores each view it is given in a public final field, so the fragment
 * reaches the views without looking them up. The concrete binding implements setFirmwareViewModel
 * and keeps the model in viewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.FirmwareViewModel;

/**
 * Base binding of the firmware update screen. messageText has no binding expression; the
 * fragment writes error messages into it.
 */
public abstract class FirmwareBindingBase extends ViewDataBinding {

    public final Button actionButton;
    public final TextView actionHintText;
    /**
     * The five guidelines are invisible ConstraintLayout helpers that only position other views
     * and carry no data.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final ImageView headerImage;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView messageText;
    public final TextView detailText;
    public final HTMLTextView descriptionText;

    /**
     * Starts null until the subclass stores a model in it.
     */
    protected FirmwareViewModel viewModel;

    protected FirmwareBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button actionButton, TextView actionHintText, Guideline guidelineBottom,
            Guideline guidelineEnd, Guideline guidelineMiddle, Guideline guidelineStart,
            Guideline guidelineTop, ImageView headerImage, ProgressBar progressBar,
            TextView progressText, TextView messageText, TextView detailText,
            HTMLTextView descriptionText) {
        // The super call must come first. localFieldCount is the number of observable values
        // ViewDataBinding tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.actionHintText = actionHintText;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.headerImage = headerImage;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.messageText = messageText;
        this.detailText = detailText;
        this.descriptionText = descriptionText;
    }

    public abstract void setFirmwareViewModel(FirmwareViewModel viewModel);
}
