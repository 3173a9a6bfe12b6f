/*
 * Binds the context help layout: it finds seven views by id, fills the base class fields and keeps
 * the root LinearLayout. No observable is watched and executeBindings writes nothing to the views.
 * The dirty flags therefore only drive hasPendingBindings: construction sets them and
 * executeBindings clears them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ContextHelpBindingImpl extends ContextHelpBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * array has 8 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131361837, 2);
        sViewsWithIds.put(2131361838, 3);
        sViewsWithIds.put(2131362160, 4);
        sViewsWithIds.put(2131362161, 5);
        sViewsWithIds.put(com.zendesk.sdk.R.id.text, 6);
        sViewsWithIds.put(2131361962, 7);
    }
    private final LinearLayout rootLayout;

    public ContextHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContextHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base fields follow the superclass parameter order, not slot order: titleView comes from
        // slot 2 while linkView comes from slot 1. Each cast fails with ClassCastException if the
        // layout holds another view type there.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.obrorix.android.widget.HTMLTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.obrorix.android.widget.HTMLTextView) bindings[5]
            , (com.obrorix.android.widget.HTMLTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 6 is accepted; any other id returns false and nothing is stored.
        if (6 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Java runs this initializer before the constructor body, so invalidateAll's 0x2 replaces the
     * all-ones value. Any nonzero value keeps hasPendingBindings true until executeBindings clears
     * it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
