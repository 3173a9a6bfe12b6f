/*
 * Holds the subtitle string for a layout binding; the views themselves stay private in the
 * subclass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SubtitleBinding extends ViewDataBinding {
  protected String subtitle;

  protected SubtitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
