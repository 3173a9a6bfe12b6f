/*
 * Creates the alert-setup binding from an inflated view tree. The public constructor has
 * mapBindings fill a nine-slot array, using sViewsWithIds for slots 1 to 8, and the private
 * constructor casts those slots into the base-class fields. The layout binds no variables or
 * observables, so mDirtyFlags only records that a full rebind is pending, and executeBindings just
 * clears it without writing to any view.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;

public class AlertSetupBindingImpl extends AlertSetupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps layout view ids to slots in the bindings array. Slot 0 holds the root ConstraintLayout
   * and has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362010, 1);
    sViewsWithIds.put(2131362008, 2);
    sViewsWithIds.put(2131362011, 3);
    sViewsWithIds.put(2131362006, 4);
    sViewsWithIds.put(2131362133, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(2131361887, 7);
    sViewsWithIds.put(2131361892, 8);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  private final ConstraintLayout mboundView0;

  public AlertSetupBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AlertSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.support.constraint.Guideline) bindings[4]
        , (android.support.constraint.Guideline) bindings[2]
        , (android.support.constraint.Guideline) bindings[1]
        , (android.support.constraint.Guideline) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the root's plain tag once mapping is done; setRootTag then records this binding on
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings clears the
    // flag.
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
    // Every variable id is reported as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
