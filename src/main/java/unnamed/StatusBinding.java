/*
 * Exposes the title TextView of a status layout and holds the ScreenViewModel it shows; the
 * layout's other views stay private in the subclass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class StatusBinding extends ViewDataBinding {
  public final TextView titleView;

  protected ScreenViewModel status;

  protected StatusBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
