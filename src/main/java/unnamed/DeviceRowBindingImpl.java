/*
 * Shows a Card in a row. setDevice stores it and sets bit 1 of dirtyFlags, invalidateAll sets bit
 * 2, and executeBindings passes the card to three CircleImageBindings adapters for the title, the
 * subtitle and the status icon. Nothing inside the card is observed, so a change within an
 * existing card appears only after setDevice or invalidateAll.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class DeviceRowBindingImpl extends DeviceRowBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 4 of the bindings array is found by the view id R.id.separator rather than by a tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator, 4);
  }
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are no observed-field slots: the row listens to nothing and rebinds only on explicit
    // calls.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3],
        (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1]);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    // iconView is left out here because it was located by id, not by a binding tag.
    this.statusIconView.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Only variable id 9 is accepted; any other id returns false.
    if (9 == variableId) {
      setDevice((Card) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDevice(Card Device) {
    this.device = Device;
    synchronized(this) {
      dirtyFlags |= 1l;
    }
    notifyPropertyChanged(9);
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
      this.dirtyFlags = 0;
    }
    Card sDevice = device;

    // 0x3 covers both the new-card bit and the full-refresh bit; the adapters receive the card as
    // it is, including null.
    if ((dirtyFlags & 0x3L) != 0) {
      CircleImageBindings.setTitle(this.titleView, sDevice);
      CircleImageBindings.setSubtitle(this.subtitleView, sDevice);
      CircleImageBindings.setStatusIcon(this.statusIconView, sDevice);
    }
  }
}
