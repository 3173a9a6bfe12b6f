/*
 * Binds a layout that has no variables or expressions: it finds the root RelativeLayout and the
 * WebView and keeps only the dirty-flag bookkeeping that ViewDataBinding needs. The constructor
 * maps two views, clears the root's lookup tag and schedules one pass, which only clears the flag.
 */
package unnamed;

import android.view.View;

public class WebContentBindingImpl extends WebContentBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The WebView is found by id and placed in slot 1; the root is in slot 0.
        sViewsWithIds.put(R.id.web_view, 1);
    }
    private long mDirtyFlags = -1L;

    public WebContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the size of the bindings array, one slot per view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WebContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, matching onFieldChange(int, Object, int), which always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.webkit.WebView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit stands for a full rebind, the only kind of rebind this binding has.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The -1L set at construction keeps this true until the first executeBindings() call.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
