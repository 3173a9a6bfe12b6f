/*
 * Builds the alert-summary binding over an inflated view tree. mapBindings fills nine slots, with
 * sViewsWithIds naming slots 1 to 8 and slot 0 holding the root, and the private constructor hands
 * those slots to the base class in its parameter order. There are no variables or observables, so
 * the only state is mDirtyFlags: it is set by invalidateAll and cleared by executeBindings, and no
 * view is ever written.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;

public class AlertSummaryBindingImpl extends AlertSummaryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * View id to slot table for mapBindings. The root is slot 0 and is not listed.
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

  public AlertSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The slot count of 9 covers the root and the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AlertSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // The root's tag is cleared after mapping, and setRootTag then ties this binding to the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind; until it runs, hasPendingBindings reports true.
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
    // Any variable id is accepted and ignored, because the layout has no variables.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
