/*
 * Exposes the version TextView of a firmware layout and holds the Firmware it shows; the subclass
 * reads the version from it when binding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.obrorix.lib.datamodel.device.Firmware;

public abstract class FirmwareBinding extends ViewDataBinding {
  public final TextView versionView;

  protected Firmware firmware;

  protected FirmwareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView versionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionView = versionView;
  }
}
