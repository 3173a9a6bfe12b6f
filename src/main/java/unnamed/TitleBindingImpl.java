/*
 * Sets a TextView to a fixed prefix followed by the current title string. setTitle stores the
 * string in text and sets bit 1, invalidateAll sets bit 2, and executeBindings rebuilds the label
 * when either bit is present.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.databinding.adapters.TextViewBindingAdapter;

public class TitleBindingImpl extends TitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public TitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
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
    // Only variable id 2 is handled; other ids return false, so the caller can tell the variable
    // does not exist here.
    if (2 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(String Title) {
    this.text = Title;
    synchronized(this) {
      dirtyFlags |= 1l;
    }
    // notifyPropertyChanged tells listeners on this binding object that variable 2 changed; the
    // view itself updates only after the scheduled rebind.
    notifyPropertyChanged(2);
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
    java.lang.String sTitle = text;
    java.lang.String titlePrefix = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // This is plain string concatenation: a title of "Alerts" gives the prefix plus "Alerts",
      // and a null title gives the prefix plus "null".
      titlePrefix = "Embrace - " + (sTitle);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, titlePrefix);
    }
  }
}
