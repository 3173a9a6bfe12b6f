/*
 * Exposes the title TextView of a layout and keeps the string shown in it, passing the root view
 * and the observed-field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TitleBinding extends ViewDataBinding {
  public final TextView titleView;

  protected String text;

  protected TitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
