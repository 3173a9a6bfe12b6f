/*
 * Binds a ConstraintLayout screen to the fields of TextGuidelinesBaseBinding: mapBindings locates
 * eight views by id, three of them Guidelines. The constructor passes them up and then schedules a
 * first rebind. It declares no view model and watches no observable, so executeBindings only
 * clears the dirty flags that hasPendingBindings reports.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zendesk.sdk.R;

public class GuidelineLayoutBinding extends TextGuidelinesBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 are keyed by view id, with slot 0 the root, hence an array of 9 in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362010, 1);
        sViewsWithIds.put(2131362008, 2);
        sViewsWithIds.put(2131362006, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(android.support.v4.R.id.title, 5);
        sViewsWithIds.put(2131362307, 6);
        sViewsWithIds.put(2131361887, 7);
        sViewsWithIds.put(2131361892, 8);
    }
    private final ConstraintLayout mboundView0;

    public GuidelineLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GuidelineLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives a button from slot 7 and a text view from slot 8, then
        // Guidelines from slots 3, 2 and 1 in that order. After them come the image from slot 4
        // and text views from slots 6 and 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
