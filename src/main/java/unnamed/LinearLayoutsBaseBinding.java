/*
 * Abstract holder that exposes a layout's six LinearLayouts, one FrameLayout and an ImageView as
 * public final fields. The constructor hands the binding component, root and field count to
 * ViewDataBinding and stores each view unchanged.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class LinearLayoutsBaseBinding extends ViewDataBinding {
    public final LinearLayout linearLayoutFirst;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayoutSecond;
    public final LinearLayout linearLayoutThird;
    public final LinearLayout linearLayoutFourth;
    public final LinearLayout linearLayoutFifth;
    public final LinearLayout linearLayoutSixth;
    public final ImageView imageView;

    /**
     * Views are stored by position, so the ordinal names follow parameter order;
     * RelativeLayoutBinding fills them from slots in a different order.
     */
    protected LinearLayoutsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       LinearLayout linearLayoutFirst, FrameLayout frameLayout, LinearLayout linearLayoutSecond, LinearLayout linearLayoutThird, LinearLayout linearLayoutFourth,
                                       LinearLayout linearLayoutFifth, LinearLayout linearLayoutSixth, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayoutFirst = linearLayoutFirst;
        this.frameLayout = frameLayout;
        this.linearLayoutSecond = linearLayoutSecond;
        this.linearLayoutThird = linearLayoutThird;
        this.linearLayoutFourth = linearLayoutFourth;
        this.linearLayoutFifth = linearLayoutFifth;
        this.linearLayoutSixth = linearLayoutSixth;
        this.imageView = imageView;
    }
}
