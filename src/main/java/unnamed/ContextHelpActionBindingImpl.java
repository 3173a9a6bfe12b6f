/*
 * Concrete binding for the context help action layout. The public constructor has mapBindings
 * collect three views into an array, and the private constructor casts them into the base fields
 * and schedules a first pass. It registers no observables, and its binding pass only clears the
 * pending flag, so no view is written by it.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

public class ContextHelpActionBindingImpl extends ContextHelpActionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by view id rather than by binding tag, each keyed to its array slot; slots 1
     * and 2 become the button and the label.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361871, 1);
        sViewsWithIds.put(2131362072, 2);
    }
    /**
     * Starts as all ones, but invalidateAll in the constructor replaces it with 0x2, the only bit
     * this class ever sets.
     */
    private long dirtyFlags = -1L;


    public ContextHelpActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContextHelpActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slot 0 is the root container.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[0]
                );
        this.container.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 6 is the view model. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (6 == variableId) {
            setViewModel((ContextHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(ContextHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use, so hasPendingBindings
        // reports false once this pass has run.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
