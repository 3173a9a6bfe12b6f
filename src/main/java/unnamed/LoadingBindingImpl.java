/*
 * Binds the loading layout, which has no variables and no observables. The constructor looks up
 * the root and the six views by id and asks for one bind. executeBindings then only clears
 * mDirtyFlags, so view content is never set here. setVariable reports success for any id, and
 * onFieldChange never reports a change.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.view.View;

public class LoadingBindingImpl extends LoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of the six non-root views is found by id, at indices 1 to 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.iconContainer, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 3);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.actionButton, 4);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.progressBar, 5);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.footer, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public LoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 array slots: root at 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (com.obrorix.android.widget.HTMLTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value just marks one pending bind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing makes hasPendingBindings false after the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
