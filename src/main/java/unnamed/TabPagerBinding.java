/*
 * Binding for a CoordinatorLayout root holding a TabLayout and a ViewPager, exposed through
 * TabPagerBaseBinding's fields. With no variables or observables, a binding pass only clears the
 * pending flag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.zendesk.sdk.R;

public class TabPagerBinding extends TabPagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        // Slot 1 is a literal id; slot 2 uses a container id from a library R class.
        sViewsWithIds.put(2131362313, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    public TabPagerBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the tagged root at 0, the tab strip at 1 and the pager at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the root is stored in the base class's coordinatorLayout field
        // instead of a private field here.
        super(bindingComponent, root, 0
                , (ViewPager) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (TabLayout) bindings[1]
        );

        // Only the root was found by tag, so only its tag is cleared.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Single bit, set here and cleared by executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every notification returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags without writing to the pager or tabs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        boolean variableSet = true;
        return variableSet;
    }
}
