/*
 * Binding for a ConstraintLayout screen with a button, text views, five guidelines and an image.
 * These are found by id and exposed through ButtonGuidelinesBaseBinding's fields. It has no
 * variables or observables, so a binding pass only clears the pending flag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GuidelinesBinding extends ButtonGuidelinesBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Each entry sends one view id to a binding slot from 1 to 10; slot 6 uses an id from a
        // support library R class instead of a literal.
        sViewsWithIds.put(2131362010, 1);
        sViewsWithIds.put(2131362008, 2);
        sViewsWithIds.put(2131362012, 3);
        sViewsWithIds.put(2131362007, 4);
        sViewsWithIds.put(2131362006, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(2131362307, 7);
        sViewsWithIds.put(2131362133, 8);
        sViewsWithIds.put(2131361887, 9);
        sViewsWithIds.put(2131361892, 10);
    }

    public GuidelinesBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0, found by its tag, plus the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private GuidelinesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Views are passed in the base constructor's parameter order, not
        // slot order: for example button comes from slot 9, guidelineStart from slot 5 and
        // subtitleText from slot 6.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (TextView) bindings[10]
                , (Guideline) bindings[5]
                , (Guideline) bindings[4]
                , (Guideline) bindings[2]
                , (Guideline) bindings[1]
                , (Guideline) bindings[3]
                , (ImageView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );

        // Only the root was found by tag, so it is the only view whose tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only bit used; it is set here and cleared by executeBindings.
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
        // With no registered observables, every notification returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared and no view is written, ending the pending state that
        // hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
