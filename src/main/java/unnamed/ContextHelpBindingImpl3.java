/*
 * Binds a context help layout to a ContextHelpViewModel. Four ObservableInt values from the model
 * go to four views through CircleImageBindings.setResource, and the close button is wired to the
 * model's onHelpAction. setViewModel and change notifications set bits in dirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits and refreshes only the views whose
 * mask matches. Each counter is registered under its own local field id, 0 to 3, so a later set on
 * it returns through onFieldChange as a single dirty bit. Every flag read and write holds the
 * binding's own monitor.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;
import android.databinding.ObservableInt;

public class ContextHelpBindingImpl3 extends ContextHelpViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings looks up no view by id and fills the six slots only from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final HTMLTextView bodyView;
    /**
     * Slot 3 of the bindings array, receiving the fourth counter's value; bodyView above is slot 4
     * and receives the first counter's value.
     */
    private final TextView titleView;
    // variables
    private ContextHelpClickListener clickListener;
    // bits 0-3: observed resource ids, bit 4: view model, bit 5: rebind everything
    private long dirtyFlags = -1L;


    public ContextHelpBindingImpl3(DataBindingComponent bindingComponent, View root) {
        // Six is the number of view slots mapBindings fills, 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContextHelpBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches the four ObservableInt registrations, ids 0 to 3, made
        // in executeBindings.
        super(bindingComponent, root, 4
                , (ImageView) bindings[2]
                , (HTMLTextView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (ImageButton) bindings[1]
                );
        this.bodyView = (HTMLTextView) bindings[4];
        // Tags are cleared on each bound view after mapping, so no layout marker is left on them.
        this.bodyView.setTag(null);
        this.closeButton.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.bodyText.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // Requested only after every view field is assigned, so the first pass sees a complete
        // binding.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 5 (0x20) is part of every mask tested in executeBindings, so this forces all
            // four values and the close listener to refresh.
            dirtyFlags = 0x20L;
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
        // Id 6 is the view model variable; any other id is rejected with false.
        if (6 == variableId) {
            setViewModel((ContextHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ContextHelpViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 (0x10) is also in every mask used in executeBindings, so a new model refreshes
            // all four counters and the close listener.
            dirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that variable 6 changed, then schedules
        // executeBindings instead of running it right away.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the indexes passed to updateRegistration: 0 is the third counter, 1
        // the fourth, 2 the first and 3 the second. An unknown id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeCaptionObservable((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTitleObservable((ObservableInt) object, fieldId);
            case 2 :
                return onChangeBodyObservable((ObservableInt) object, fieldId);
            case 3 :
                return onChangeVisibilityObservable((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * The four handlers differ only in their bit: field 0 sets 0x1, field 1 sets 0x2, field 2 sets
     * 0x4 and field 3 sets 0x8.
     */
    private boolean onChangeCaptionObservable(ObservableInt captionObservable, int fieldId) {
        // Field id 0 is the whole-value change an ObservableInt reports on set. Returning true
        // makes the library request a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleObservable(ObservableInt titleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBodyObservable(ObservableInt bodyObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibilityObservable(ObservableInt visibilityObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A notification that arrives during the pass sets
        // fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from a single model.
        ContextHelpViewModel viewModel = this.viewModel;
        ContextHelpClickListener closeClickListener = null;
        // Each value defaults to 0 and stays 0 when the model or its counter is null; the view is
        // still sent that 0.
        int textVal = 0;
        int titleVal = 0;
        int bodyVal = 0;
        int captionVal = 0;

        // 0x3f covers all six bits. When none is set, no value is fetched and none of the view
        // updates below match.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Only a new model (0x10) or a full rebind (0x20) rebinds the listener; a counter
            // change alone keeps the current one. With no model the listener stays null.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // The listener is created on the first pass that has a model, then kept and reused
                // across rebinds.
                if (clickListener == null) {
                    clickListener = new ContextHelpClickListener();
                }
                // bindViewModel points the same object at the current model and returns it; since
                // the model is non-null here, the result is non-null.
                closeClickListener = clickListener.bindViewModel(viewModel);
            }
            // Example: a set on the third counter gives flags 0x1. 0x1 & 0x31 is nonzero, so this
            // block re-reads it, while 0x1 & 0x32, 0x34 and 0x38 are all zero, so the other
            // counters are left alone.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableInt thirdCounter = null;
                if (viewModel != null) {
                    thirdCounter = viewModel.getThirdCounter();
                }
                // Re-registers slot 0 on whatever counter the model holds now. Passing null when
                // there is no model drops the earlier registration, so a replaced counter stops
                // causing rebinds.
                updateRegistration(0, thirdCounter);
                if (thirdCounter != null) {
                    textVal = thirdCounter.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableInt fourthCounter = null;
                if (viewModel != null) {
                    fourthCounter = viewModel.getFourthCounter();
                }
                updateRegistration(1, fourthCounter);
                if (fourthCounter != null) {
                    titleVal = fourthCounter.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableInt firstCounter = null;
                if (viewModel != null) {
                    firstCounter = viewModel.getFirstCounter();
                }
                updateRegistration(2, firstCounter);
                if (firstCounter != null) {
                    bodyVal = firstCounter.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableInt secondCounter = null;
                if (viewModel != null) {
                    secondCounter = viewModel.getSecondCounter();
                }
                updateRegistration(3, secondCounter);
                if (secondCounter != null) {
                    captionVal = secondCounter.get();
                }
            }
        }

        // View writes use the same masks as the reads above, so a view is touched only in a pass
        // that computed its value. icon gets the second counter, bodyText the third, titleView the
        // fourth and bodyView the first.
        if((dirtyFlags & 0x38L) != 0) {
            CircleImageBindings.setResource(this.icon,captionVal);
        }
        if((dirtyFlags & 0x31L) != 0) {
            CircleImageBindings.setResource(this.bodyText,textVal);
        }
        if((dirtyFlags & 0x32L) != 0) {
            CircleImageBindings.setResource(this.titleView,titleVal);
        }
        if((dirtyFlags & 0x34L) != 0) {
            CircleImageBindings.setResource(this.bodyView,bodyVal);
        }
        // With no model, closeClickListener is still null here, which removes any earlier click
        // listener from the close button.
        if((dirtyFlags & 0x30L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    /**
     * Click handler that forwards to whichever model was last given to bindViewModel. One instance
     * is kept per binding.
     */
    public static class ContextHelpClickListener implements View.OnClickListener {
        private ContextHelpViewModel viewModel;

        /**
         * Returns this for a non-null model, so the caller can pass the result straight to
         * setOnClickListener.
         */
        public ContextHelpClickListener bindViewModel(ContextHelpViewModel model) {
            viewModel = model;
            // no listener is needed without a view model
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Hands the clicked view to the model's onHelpAction.
            viewModel.onHelpAction(view);
        }
    }
}
