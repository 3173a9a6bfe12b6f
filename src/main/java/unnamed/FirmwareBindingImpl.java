/*
 * Shows a Firmware's version text in one TextView. setFirmware stores the object and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings reads getVersion once either bit is present. The
 * Firmware is not observed, so a later change to its version shows only after another setFirmware
 * or invalidateAll.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.databinding.adapters.TextViewBindingAdapter;

public class FirmwareBindingImpl extends FirmwareBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public FirmwareBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings gathers 2 views: index 0 is the root LinearLayout and index 1 is the version
    // text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FirmwareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.versionView.setTag(null);
    setRootTag(root);
    // Invalidate after binding
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 8 is handled; any other id returns false.
    if (8 == variableId) {
      setFirmware((com.obrorix.lib.datamodel.device.Firmware) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFirmware(com.obrorix.lib.datamodel.device.Firmware Firmware) {
    this.firmware = Firmware;
    synchronized(this) {
      dirtyFlags |= 1l;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed (localFieldCount is 0).
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and zeroing the flags under the lock lets a setFirmware that arrives during binding
      // schedule a fresh pass instead of being dropped.
      this.dirtyFlags = 0;
    }
    com.obrorix.lib.datamodel.device.Firmware sFirmware = firmware;
    java.lang.String firmwareVersion = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // read firmware != null
      boolean firmwareJavaLangObjectNull = false;

      firmwareJavaLangObjectNull = (sFirmware) != (null);
      // A null firmware leaves firmwareVersion null, so the text view is emptied rather than
      // keeping the previous version.
      if (firmwareJavaLangObjectNull) {
        firmwareVersion = sFirmware.getVersion();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.versionView, firmwareVersion);
    }
  }
}
