/*
 * Base data binding for a layout with two LinearLayout containers: the constructor passes the
 * component, root and observed-field count to ViewDataBinding and keeps both containers as public
 * final fields.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractContainerBinding extends ViewDataBinding {

    public final LinearLayout primaryContainer;
    public final LinearLayout secondaryContainer;

    protected AbstractContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout primaryContainer, LinearLayout secondaryContainer) {
        super(bindingComponent, root, localFieldCount);
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
    }
}
