/*
 * Base type for a data-bound rich content screen that keeps its scroll view, root layout and
 * content layout as public final fields, plus the view model. The subclass passes the views up
 * from its constructor and implements the setter.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

public abstract class AbstractRichContentBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout contentLayout;

    /**
     * Stays null until setRichContentViewModel stores a model, because the constructor never
     * assigns it.
     */
    protected RichContentViewModel mRichContentViewModel;

    protected AbstractRichContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ScrollView scrollView, ConstraintLayout rootLayout, RelativeLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }
    public abstract void setRichContentViewModel(RichContentViewModel richContentViewModel);
}
