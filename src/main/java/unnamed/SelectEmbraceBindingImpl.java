/*
 * Binds a list-selection layout to a SelectEmbraceViewModel. The model's observable list of
 * strings becomes the RecyclerView's items, and its item layout selector and item click listener
 * configure that list. A click on the title view calls onContinueClick. A new model sets bit 1 and
 * a list change sets bit 0, and executeBindings applies only the groups whose mask the snapshot
 * matches. The list is registered as local field 0, so its content changes come back through
 * onFieldChange.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.SelectEmbraceViewModel;
import android.databinding.ObservableList;

public class SelectEmbraceBindingImpl extends SelectEmbraceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 3 is looked up by view id rather than by tag; it becomes the footer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
    }
    // variables
    private SelectEmbraceClickListener clickListener;
    // bit 0: embrace list, bit 1: view model, bit 2: rebind everything
    private long dirtyFlags = -1L;


    public SelectEmbraceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four view slots, 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectEmbraceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the single list registration. Slot 2 becomes title, 1 list, 0
        // container and 3 footer.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[3]
                );
        this.container.setTag(null);
        this.title.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        // Called after every view field is set, so the first pass sees them all.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both masks used in executeBindings (0x6 and 0x7), so a full pass
            // resets listeners, adapter and items.
            dirtyFlags = 0x4L;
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
        // Id 6 is the view model variable; any other id returns false.
        if (6 == variableId) {
            setViewModel((SelectEmbraceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SelectEmbraceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new model re-wires listeners and adapter and re-reads the
            // list.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the string list registered in executeBindings.
                return onChangeTitle((ObservableList<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableList<String> title, int fieldId) {
        // Only field id 0, the whole-list notification, marks bit 0. Returning true makes the
        // library request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during the pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableList<String> embraces = null;
        SelectEmbraceViewModel viewModel = this.viewModel;
        BindingSelector<String> viewModelItemLayout = null;
        ItemClickListener<String> viewModelItemClickListener = null;
        SelectEmbraceClickListener continueClickListener = null;

        // The list is fetched and re-registered for every dirty bit. With no model, null is
        // registered, which removes the observer from any earlier list.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                embraces = viewModel.getEmbraces();
            }
            updateRegistration(0, embraces);
            // Example: a list change alone gives 0x1. 0x1 & 0x6 is 0, so listeners and the layout
            // selector are not re-read and only setItems runs below. A new model gives 0x2, which
            // passes both masks.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // Created on the first pass with a model, then kept and re-pointed by
                // bindViewModel.
                if(clickListener == null) {
                    clickListener = new SelectEmbraceClickListener();
                }
                continueClickListener = clickListener.bindViewModel(viewModel);
                viewModelItemLayout = viewModel.getItemLayout();
                viewModelItemClickListener = viewModel.getItemClickListener();
            }
        }

        // With no model, all three values are still null here and are passed to the views as null.
        if((dirtyFlags & 0x6L) != 0) {
            this.title.setOnClickListener(continueClickListener);
            RecyclerViewBindings.setClickListener( this.list, viewModelItemClickListener);
            // In a pass that matches both masks, the click listener and adapter are applied before
            // setItems below.
            RecyclerViewBindings.setupAdapter( this.list, viewModelItemLayout);
        }
        if((dirtyFlags & 0x7L) != 0) {
            RecyclerViewBindings.setItems( this.list, embraces);
        }
    }

    /**
     * One instance is kept per binding and forwards to the model bound most recently.
     */
    public static class SelectEmbraceClickListener implements View.OnClickListener {
        private SelectEmbraceViewModel viewModel;

        /**
         * Returns this for a non-null model, so the result can go straight to setOnClickListener.
         */
        public SelectEmbraceClickListener bindViewModel(SelectEmbraceViewModel model) {
            viewModel = model;
            // no listener is needed without a view model
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the model's onContinueClick.
            viewModel.onContinueClick(view);
        }
    }
}
