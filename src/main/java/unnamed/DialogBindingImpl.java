/*
 * Concrete binding for the dialog layout. mapBindings fills a four-slot array with the root
 * ScrollView at slot 0 and three Buttons at slots 1 to 3, and the constructor passes them to the
 * base in the base's own argument order. Variable id 6 goes to setViewModel, which only stores the
 * SettingsViewModel; no observable is registered, so executeBindings just resets the dirty flags.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;

public class DialogBindingImpl extends AbstractDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361994, 1);
        sViewsWithIds.put(2131362235, 2);
        sViewsWithIds.put(2131362282, 3);
    }

    private long mDirtyFlags = -1L;

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to positiveButton, slot 2 to negativeButton and slot 3 to neutralButton,
        // following the base order positive, scroll, negative, neutral.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ScrollView) bindings[0]
                , (Button) bindings[2]
                , (Button) bindings[3]
        );
        // Only the root ScrollView has its tag cleared; the buttons located through sViewsWithIds
        // are left untouched.
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding uses; any nonzero value keeps hasPendingBindings
            // true until executeBindings zeroes it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable handled, and other ids return false. A value that is not a
        // SettingsViewModel fails the cast.
        if (6 == variableId) {
            this.setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
