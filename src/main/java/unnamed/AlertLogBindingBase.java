/*
 * Abstract data-binding base for an alert log layout. It holds the AlertLogViewModel and passes
 * its constructor arguments straight to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;

public abstract class AlertLogBindingBase extends ViewDataBinding {
  protected AlertLogViewModel alertViewModel;

  protected AlertLogBindingBase(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
