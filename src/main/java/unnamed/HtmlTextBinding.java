/*
 * Binding for a ConstraintLayout screen with two buttons, three guidelines, an image, a title and
 * an HTMLTextView. It finds those views by id and exposes them through HtmlTextBaseBinding. There
 * are no variables or observables, so a pass only clears the pending flag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.zendesk.sdk.R;

public class HtmlTextBinding extends HtmlTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Sends view ids to slots 1 to 8; slots 4 and 5 use ids from library R classes, the rest
        // literal values.
        sViewsWithIds.put(2131362010, 1);
        sViewsWithIds.put(2131362008, 2);
        sViewsWithIds.put(2131362006, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(android.support.v4.R.id.title, 5);
        sViewsWithIds.put(2131362307, 6);
        sViewsWithIds.put(2131361887, 7);
        sViewsWithIds.put(2131361892, 8);
    }

    public HtmlTextBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the tagged root at 0 plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HtmlTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Views go in parameter order: guidelineTop from slot 1,
        // guidelineStart from slot 3, htmlTextView from slot 6, secondaryButton from slot 8.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (Guideline) bindings[3]
                , (Guideline) bindings[2]
                , (Guideline) bindings[1]
                , (ImageView) bindings[4]
                , (HTMLTextView) bindings[6]
                , (TextView) bindings[5]
        );

        // The root is the only tag-located view, so only its tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // No observables are registered, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags and writes no view; after this hasPendingBindings is false.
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
