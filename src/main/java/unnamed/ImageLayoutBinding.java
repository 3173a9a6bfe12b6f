/*
 * Gives typed final access to an image layout's container, header and image views. The constructor
 * only stores what its subclass finds in the layout, and the class owns no view model.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class ImageLayoutBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final RelativeLayout headerLayout;
    public final ImageView imageView;

    protected ImageLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RelativeLayout headerLayout
        , ImageView imageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
    }
}
