/*
 * Binding for a RelativeLayout screen containing linear layouts, a frame and an image. It finds
 * them by id and exposes them through LinearLayoutsBaseBinding. With no variables or observables,
 * a binding pass only clears the pending flag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class RelativeLayoutBinding extends LinearLayoutsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Sends eight view ids to slots 1 to 8.
        sViewsWithIds.put(2131361989, 1);
        sViewsWithIds.put(2131361868, 2);
        sViewsWithIds.put(2131362273, 3);
        sViewsWithIds.put(2131362303, 4);
        sViewsWithIds.put(2131362270, 5);
        sViewsWithIds.put(2131362271, 6);
        sViewsWithIds.put(2131362269, 7);
        sViewsWithIds.put(2131362272, 8);
    }

    public RelativeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the tagged root RelativeLayout at 0 and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RelativeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Parameter order differs from slot order: linearLayoutFirst comes
        // from slot 2, frameLayout from slot 1, linearLayoutSixth from slot 3 and imageView from
        // slot 4.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (FrameLayout) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
        );

        // The root was found by tag, so its tag is cleared here; the id-mapped views carry none to
        // clear.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Single bit, set here and cleared by executeBindings.
        synchronized (this) {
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
        // No registered observables, so any notification returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags; no view is written.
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
