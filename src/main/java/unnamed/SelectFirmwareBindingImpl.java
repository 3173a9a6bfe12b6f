/*
 * Binds a firmware selection layout to a SelectFirmwareViewModel. The model's observable list of
 * Firmware items fills the RecyclerView, its item layout selector and item click listener
 * configure the list, and a click on the title view calls onContinueClick. setViewModel sets bit 1
 * and any list change sets bit 0, and both request a rebind. executeBindings snapshots and clears
 * the flags, then applies the listener and adapter group only for bits 1 or 2 and the items for
 * any bit.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.SelectFirmwareViewModel;
import com.obrorix.lib.datamodel.device.Firmware;
import android.databinding.ObservableList;

public class SelectFirmwareBindingImpl extends SelectFirmwareBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 are looked up by view id rather than by tag; they become description and
     * message.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.zendesk.sdk.R.id.message, 4);
    }
    // variables
    private SelectFirmwareClickListener clickListener;
    // bit 0: firmware list, bit 1: view model, bit 2: rebind everything
    private long dirtyFlags = -1L;


    public SelectFirmwareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five view slots, 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectFirmwareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the firmware list registration. Slot 2 is title, 1 list, 0
        // container, 4 message and 3 description.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                );
        this.container.setTag(null);
        this.list.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Issued after every field is assigned, so the first pass sees a complete binding.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both masks used in executeBindings, so this forces a full refresh.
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
        // Id 6 is the view model variable; other ids return false.
        if (6 == variableId) {
            setViewModel((SelectFirmwareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SelectFirmwareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 falls in both masks, so a new model re-wires listeners and adapter and re-reads
            // the list.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the Firmware list registered in executeBindings.
                return onChangeFirmwareList((ObservableList<Firmware>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirmwareList(ObservableList<Firmware> firmwareList, int fieldId) {
        // Only field id 0, the whole-list notification, sets bit 0. A true return makes the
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
        // Copy and reset under the lock, so a mid-pass change sets new bits and triggers another
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectFirmwareViewModel viewModel = this.viewModel;
        ObservableList<Firmware> firmwares = null;
        SelectFirmwareClickListener continueClickListener = null;
        BindingSelector<Firmware> viewModelItemLayout = null;
        ItemClickListener<Firmware> viewModelItemClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a list change alone gives 0x1, and 0x1 & 0x6 is 0, so this group is skipped
            // and only setItems runs below. A new model gives 0x2 and enters it.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // Created on the first pass with a model, then reused with its model replaced.
                if(clickListener == null) {
                    clickListener = new SelectFirmwareClickListener();
                }
                continueClickListener = clickListener.bindViewModel(viewModel);
                viewModelItemLayout = viewModel.getItemLayout();
                viewModelItemClickListener = viewModel.getItemClickListener();
            }
            // Runs for every dirty bit, so a list change re-reads the list. With no model, null is
            // registered, dropping the observer on any earlier list.
            if (viewModel != null) {
                firmwares = viewModel.getFirmwares();
            }
            updateRegistration(0, firmwares);
        }

        if((dirtyFlags & 0x6L) != 0) {
            // With no model, the listener, click listener and layout selector are all null here
            // and are handed on as null.
            this.title.setOnClickListener(continueClickListener);
            RecyclerViewBindings.setClickListener( this.list, viewModelItemClickListener);
            // When both masks match, the adapter is set up before setItems in the same pass.
            RecyclerViewBindings.setupAdapter( this.list, viewModelItemLayout);
        }
        if((dirtyFlags & 0x7L) != 0) {
            RecyclerViewBindings.setItems( this.list, firmwares);
        }
    }

    /**
     * One instance per binding; each click goes to the model bound most recently.
     */
    public static class SelectFirmwareClickListener implements View.OnClickListener {
        private SelectFirmwareViewModel viewModel;

        /**
         * Returns this for a non-null model, ready for setOnClickListener.
         */
        public SelectFirmwareClickListener bindViewModel(SelectFirmwareViewModel model) {
            viewModel = model;
            // no listener is needed without a view model
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view on to the model's onContinueClick.
            viewModel.onContinueClick(view);
        }
    }
}
