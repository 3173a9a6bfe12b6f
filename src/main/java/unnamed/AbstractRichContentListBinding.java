/*
 * Base type for a data-bound list screen built from a recycler view, an image view and a
 * containing layout. It keeps those views as public final fields, along with a rich content view
 * model field that a subclass fills by implementing the abstract setter.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

public abstract class AbstractRichContentListBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    /**
     * Protected so a subclass can read it while binding; it is null until the setter assigns it.
     */
    protected RichContentViewModel mRichContentViewModel;

    protected AbstractRichContentListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView, ImageView imageView, LinearLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
    }
    public abstract void setRichContentViewModel(RichContentViewModel richContentViewModel);
}
