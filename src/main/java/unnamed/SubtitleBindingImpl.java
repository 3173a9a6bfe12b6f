/*
 * Puts a subtitle string into a private TextView that the base class does not expose. setSubtitle
 * stores it and sets bit 1, invalidateAll sets bit 2, and executeBindings copies the string to the
 * view when either bit is set; null clears the text.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.databinding.adapters.TextViewBindingAdapter;

public class SubtitleBindingImpl extends SubtitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;

  private final TextView subtitleView;

  private long dirtyFlags = -1L;

  public SubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SubtitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are zero observed-field slots: a String cannot notify, so only setSubtitle or
    // invalidateAll cause a rebind.
    super(bindingComponent, root, 0);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleView = (android.widget.TextView) bindings[1];
    this.subtitleView.setTag(null);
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
    // Only variable id 4 is handled; anything else returns false.
    if (4 == variableId) {
      setSubtitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSubtitle(String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
      dirtyFlags |= 1l;
    }
    notifyPropertyChanged(4);
    // requestRebind schedules executeBindings instead of running it now, so several setter calls
    // before the next frame collapse into one view update.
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
      // Zeroing under the lock means a setSubtitle that lands while binding runs sets bit 1 again
      // and triggers another pass.
      this.dirtyFlags = 0;
    }
    java.lang.String sSubtitle = subtitle;
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, sSubtitle);
    }
  }
}
