/*
 * Abstract holder that exposes a layout's button, title, subtitle and description texts, three
 * guidelines and an image view as public final fields. The constructor hands the binding
 * component, root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TextGuidelinesBaseBinding extends ViewDataBinding {
    public final Button button;
    public final TextView titleText;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView descriptionText;

    /**
     * Each view is stored under the field matching its parameter position, so callers must pass
     * them in this order.
     */
    protected TextGuidelinesBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        Button button, TextView titleText, Guideline guidelineStart, Guideline guidelineEnd, Guideline guidelineTop,
                                        ImageView imageView, TextView subtitleText, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }
}
