/*
 * Binds a button bar layout that observes no fields. It maps the inflated view tree into an array,
 * hands six of the views to the parent class and keeps the root PercentRelativeLayout for itself.
 * Construction ties the binding to the root and schedules one binding pass, and that pass only
 * clears the pending flags.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;

public class ButtonBarBindingImpl extends ButtonBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 6 of the bindings array; slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362374, 1);
        sViewsWithIds.put(2131361916, 2);
        sViewsWithIds.put(2131361885, 3);
        sViewsWithIds.put(2131361879, 4);
        sViewsWithIds.put(2131361920, 5);
        sViewsWithIds.put(2131361973, 6);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final PercentRelativeLayout mRootLayout;

    public ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the slot order differs from the parameter order, e.g. slot 4 becomes
        // cancelButton and slot 1 becomes thirdIcon.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mRootLayout = (PercentRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock makes hasPendingBindings report false
        // afterwards; no view values are written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
