/*
 * Binds a caregiver row layout that has no variables and no observables. The constructor maps the
 * views and asks for one bind, but executeBindings only takes and clears mDirtyFlags and sets
 * nothing on the views. setVariable reports success for every id without storing anything, and
 * onFieldChange never reports a change.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.view.View;

public class CaregiverRowBindingImpl extends CaregiverRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.footer, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 3);
        sViewsWithIds.put(com.obrorix.embrace.obrorix_sdk_manager.R.id.actionButton, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public CaregiverRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 array slots: root at 0 and the four views found by id at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CaregiverRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since the row watches no observable.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here; any non-zero value just marks a pending bind.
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
            // The flags are cleared, so hasPendingBindings turns false after each pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id while ignoring the value.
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
