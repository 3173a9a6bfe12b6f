/*
 * Abstract holder that exposes a layout's two buttons, three guidelines, image view, HTMLTextView
 * and title as public final fields. The constructor hands the binding component, root and field
 * count to ViewDataBinding and stores each view as passed.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;

public abstract class HtmlTextBaseBinding extends ViewDataBinding {
    public final Button button;
    public final Button secondaryButton;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final ImageView imageView;
    public final HTMLTextView htmlTextView;
    public final TextView titleText;

    /**
     * Views are stored by parameter position; HtmlTextBinding supplies them from non-sequential
     * slots in this order.
     */
    protected HtmlTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  Button button, Button secondaryButton, Guideline guidelineStart, Guideline guidelineEnd,
                                  Guideline guidelineTop, ImageView imageView, HTMLTextView htmlTextView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.imageView = imageView;
        this.htmlTextView = htmlTextView;
        this.titleText = titleText;
    }
}
