/*
 * Exposes the two text views and two image views of a device row and holds the Card they show,
 * handing the root view and the observed-field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DeviceRowBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public final ImageView iconView;

  public final ImageView statusIconView;

  /**
   * Assigned by the subclass's setDevice together with a dirty bit; writing it directly schedules
   * no rebind.
   */
  protected Card device;

  protected DeviceRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, ImageView iconView, ImageView statusIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.statusIconView = statusIconView;
  }
}
