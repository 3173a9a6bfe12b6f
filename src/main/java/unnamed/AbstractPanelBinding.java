/*
 * Base binding that holds a label and two rows as public final fields; the constructor hands the
 * component, root and local field count to ViewDataBinding and keeps the views that
 * FragmentAboutBinding casts from its mapped array.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractPanelBinding extends ViewDataBinding {
    // views
    public final TextView label;
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;

    protected AbstractPanelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   TextView label, RelativeLayout firstRow, RelativeLayout secondRow) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
    }
}
