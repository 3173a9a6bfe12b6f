/*
 * Holds typed references to the views of a button bar layout, so callers can reach them without
 * looking views up: two buttons, a linear layout and three image views. A subclass finds the views
 * and passes them to the constructor. The constructor stores each view once in a final field.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ButtonBarBinding extends ViewDataBinding {


    // views
    public final Button cancelButton;
    public final Button saveButton;
    public final LinearLayout actionsLayout;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots the
     * subclass tracks.
     */
    protected ButtonBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button cancelButton
        , android.widget.Button saveButton
        , android.widget.LinearLayout actionsLayout
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.actionsLayout = actionsLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }
}
