/*
 * Abstract binding that exposes five text views of a text content layout: two HTML text views and
 * three plain ones. It has no variables, so a generated subclass only supplies the inflated views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;

public abstract class TextContentBinding extends ViewDataBinding {
    // views
    public final HTMLTextView body;
    public final HTMLTextView detail;
    public final TextView label;
    public final TextView note;
    public final TextView title;

    /**
     * Views arrive in the order title, body, label, detail, note and are stored as given.
     */
    protected TextContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title
        , HTMLTextView body
        , TextView label
        , HTMLTextView detail
        , TextView note
    ) {
        super( bindingComponent, root, localFieldCount);
        this.body = body;
        this.detail = detail;
        this.label = label;
        this.note = note;
        this.title = title;
    }
}
