/*
 * Abstract holder that exposes one layout's button, two text views, five guidelines, image view,
 * title and subtitle as public final fields for callers. The subclass finds each view and passes
 * it to the constructor, which hands the binding component, root and field count to
 * ViewDataBinding and stores the views unchanged.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ButtonGuidelinesBaseBinding extends ViewDataBinding {
    public final Button button;
    public final TextView textView;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenter;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Views are stored by parameter position, so a subclass must pass them in this order to land
     * under the right field names. GuidelinesBinding passes 0 for localFieldCount.
     */
    protected ButtonGuidelinesBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          Button button, TextView textView, Guideline guidelineStart, Guideline guidelineEnd, Guideline guidelineTop,
                                          Guideline guidelineBottom, Guideline guidelineCenter, ImageView imageView, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.textView = textView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
