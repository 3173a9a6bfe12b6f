/*
 * Binds the test alert layout, which has no variables and no observables. The constructor maps the
 * container root and five id-located text and button views, then asks for one bind.
 * executeBindings only clears mDirtyFlags and leaves the views as they are. setVariable accepts
 * any id and onFieldChange never reports a change.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.view.View;

public class TestAlertBindingImpl extends TestAlertBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 2);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.name, 3);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.actionButton, 4);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.footer, 5);
    }

    public TestAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 array slots: the root container at 0 and five views found by id at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TestAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields; the root RelativeLayout at index 0 is passed as container instead of
        // being kept in a separate root field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The container is the root, so clearing its tag covers the only tagged view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a pending bind.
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
        // Returns true for any id and ignores the value.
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
