/*
 * Binding for a layout whose only bound view is the root CoordinatorLayout, with no variables and
 * no observables. Its dirty flag only records that a pass is owed; executeBindings clears it
 * without touching any view.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

public class CoordinatorLayoutBinding extends BaseBinding {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * No id table, so mapBindings finds only the tagged root.
         */
        private static final SparseIntArray sViewsWithIds = null;

        private final CoordinatorLayout coordinatorLayout;

        /**
         * Starts at -1 so a pass reads as pending before invalidateAll sets the single bit 0x1.
         */
        private long mDirtyFlags = -1L;

        public CoordinatorLayoutBinding(DataBindingComponent bindingComponent, View root) {
                // One slot, holding the root layout.
                this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }

        private CoordinatorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // Zero local observable fields, which is why onFieldChange has nothing to handle.
                super(bindingComponent, root, 0);
                this.coordinatorLayout = (CoordinatorLayout) bindings[0];
                this.coordinatorLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        public void invalidateAll() {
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
                // No observables are registered, so every change notification is ignored with
                // false.
                return false;
        }

        @Override
        public void executeBindings() {
                // Taking and clearing the flags is the whole pass; afterwards hasPendingBindings
                // reports false.
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = mDirtyFlags;
                        mDirtyFlags = 0;
                }
        }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // Reports any variable id as accepted without storing the value.
                boolean variableSet = true;
                return variableSet;
        }
}
