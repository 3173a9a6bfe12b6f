/*
 * Concrete binding for the text content layout. mapBindings collects six slots, the root container
 * by tag and five views by id, and the private constructor casts them into the base fields and
 * schedules a first pass. No observables are registered and no variable is held. The binding pass
 * only clears the pending flag, so the views keep whatever the layout gave them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;

public class TextContentBindingImpl extends TextContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five view ids to slots 1 to 5, which mapBindings fills by id lookup instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131362307, 2);
        sViewsWithIds.put(2131362057, 3);
        sViewsWithIds.put(com.zendesk.sdk.R.id.text, 4);
        sViewsWithIds.put(2131361962, 5);
    }
    // views
    private final LinearLayout container;
    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 0x1, the only bit this class
     * uses.
     */
    private long dirtyFlags = -1L;


    public TextContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TextContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed. Slot 5 becomes title, 3 body, 2 label, 4
        // detail and 1 note.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (HTMLTextView) bindings[3]
                , (TextView) bindings[2]
                , (HTMLTextView) bindings[4]
                , (TextView) bindings[1]
                );
        // Slot 0 is the root LinearLayout. The base class has no field for it, so it is kept here.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with the single full-rebind bit and then asks for a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This binding holds no variables; it stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change notification can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so hasPendingBindings reports false after
        // this pass; no view is written.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
