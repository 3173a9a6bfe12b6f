/*
 * Creates the device-setup binding from an inflated view tree. mapBindings fills eleven slots,
 * with sViewsWithIds naming slots 1 to 10 and slot 0 holding the root, and the private constructor
 * passes those slots to the base class in its parameter order. No variables or observables exist,
 * so mDirtyFlags only marks a pending full rebind; executeBindings clears it and writes nothing to
 * the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;

public class DeviceSetupBindingImpl extends DeviceSetupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each listed view id to its slot. The root occupies slot 0 without an entry.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362010, 1);
    sViewsWithIds.put(2131362008, 2);
    sViewsWithIds.put(2131362012, 3);
    sViewsWithIds.put(2131362007, 4);
    sViewsWithIds.put(2131362006, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(2131362307, 7);
    sViewsWithIds.put(2131362133, 8);
    sViewsWithIds.put(2131361887, 9);
    sViewsWithIds.put(2131361892, 10);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  private final ConstraintLayout mboundView0;

  public DeviceSetupBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eleven slots: the root plus the ten ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DeviceSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.support.constraint.Guideline) bindings[5]
        , (android.support.constraint.Guideline) bindings[4]
        , (android.support.constraint.Guideline) bindings[2]
        , (android.support.constraint.Guideline) bindings[1]
        , (android.support.constraint.Guideline) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    // The root's plain tag is cleared after lookup, and setRootTag then attaches this binding to
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with flag 0x1 pending, so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        long dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports any variable id as set while storing nothing, since the layout declares no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
