/*
 * Binds the context help detail layout to a ContextHelpViewModel. It sends four ObservableInt
 * values through CircleImageBindings.setResource to icon, text, titleView and bodyView, and hooks
 * the close button to onHelpAction. setViewModel sets bit 4, and a set on any registered counter
 * sets one of bits 0 to 3. Either path then requests a rebind, whose executeBindings snapshots and
 * clears the flags and refreshes only the matching views. All flag access holds the binding's
 * monitor, so notifications from other threads are folded into the next pass.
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

public class ContextHelpDetailBindingImpl extends ContextHelpDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so every one of the six slots is filled from tagged views and none is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final HTMLTextView bodyView;
    /**
     * The base class declares no field for slot 3 or slot 4, so they are kept here. titleView
     * (slot 3) receives the fourth counter and bodyView (slot 4) the first.
     */
    private final TextView titleView;
    // variables
    private ContextHelpDetailClickListener clickListener;
    // bits 0-3: observed resource ids, bit 4: view model, bit 5: rebind everything
    private long dirtyFlags = -1L;


    public ContextHelpDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 through 5, are filled by mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContextHelpDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 sizes the table for the four counter registrations. Slot 2 is the
        // icon, 5 the text, 0 the container and 1 the close button.
        super(bindingComponent, root, 4
                , (ImageView) bindings[2]
                , (HTMLTextView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (ImageButton) bindings[1]
                );
        this.bodyView = (HTMLTextView) bindings[4];
        this.bodyView.setTag(null);
        this.closeButton.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        // Tags are cleared on each bound view once mapping is done.
        this.text.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, so the first pass sees all of them.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask tested in executeBindings; it forces a complete refresh
            // of all views and the listener.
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
        // Id 6 is the view model variable; other ids return false.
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
            // 0x10 appears in every mask below, so swapping the model re-reads all four counters,
            // re-registers them and rebinds the close listener.
            dirtyFlags |= 0x10L;
        }
        // Notifies this binding's own observers of variable 6, then queues the rebind rather than
        // running it inline.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches an updateRegistration index: 0 is the third counter, 1 the fourth, 2
        // the first and 3 the second. Unknown ids return false and cause no rebind.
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
     * Field 0 maps to bit 0x1 here, and the next three handlers map to 0x2, 0x4 and 0x8 in the
     * same way.
     */
    private boolean onChangeCaptionObservable(ObservableInt captionObservable, int fieldId) {
        // Only field id 0, the whole-value change an ObservableInt sends on set, marks the bit.
        // Returning true asks the library for a rebind.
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
        // Copy and reset under the lock, so any change arriving mid-pass sets new bits and
        // triggers a further pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single read keeps the whole pass on one model.
        ContextHelpViewModel viewModel = this.viewModel;
        ContextHelpDetailClickListener closeClickListener = null;
        // These stay 0 when the model or its counter is null, and 0 is still passed to the view.
        int textVal = 0;
        int titleVal = 0;
        int bodyVal = 0;
        int captionVal = 0;

        // 0x3f is all six bits; with none set, nothing is fetched or written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The listener is rebound only for a new model (0x10) or a full rebind (0x20). A
            // counter-only change leaves it as is, and with no model it stays null.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // Created lazily on the first pass with a model, then reused with its model
                // swapped.
                if (clickListener == null) {
                    clickListener = new ContextHelpDetailClickListener();
                }
                // Returns the same instance pointed at the current model; never null here, because
                // the model was checked above.
                closeClickListener = clickListener.bindViewModel(viewModel);
            }
            // Example: a set on the third counter leaves only 0x1. 0x1 & 0x31 is nonzero, so text
            // is refreshed, while 0x1 & 0x32, 0x34 and 0x38 are zero, so the other three views
            // keep their values.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableInt thirdCounter = null;
                if (viewModel != null) {
                    thirdCounter = viewModel.getThirdCounter();
                }
                // Moves slot 0's observer to the model's current counter. Passing null when there
                // is no model removes the old observer.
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

        // Each write reuses the mask of the read that produced its value, so a view is updated
        // only when that value was recomputed in this pass.
        if((dirtyFlags & 0x38L) != 0) {
            CircleImageBindings.setResource(this.icon,captionVal);
        }
        if((dirtyFlags & 0x31L) != 0) {
            CircleImageBindings.setResource(this.text,textVal);
        }
        if((dirtyFlags & 0x32L) != 0) {
            CircleImageBindings.setResource(this.titleView,titleVal);
        }
        if((dirtyFlags & 0x34L) != 0) {
            CircleImageBindings.setResource(this.bodyView,bodyVal);
        }
        // When there is no model, this sets a null listener and so clears the close button's
        // handler.
        if((dirtyFlags & 0x30L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    /**
     * One instance is kept per binding. Each click goes to the model bound most recently.
     */
    public static class ContextHelpDetailClickListener implements View.OnClickListener {
        private ContextHelpViewModel viewModel;

        /**
         * Returns this for a non-null model, ready for setOnClickListener.
         */
        public ContextHelpDetailClickListener bindViewModel(ContextHelpViewModel model) {
            viewModel = model;
            // no listener is needed without a view model
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view on to the model's onHelpAction.
            viewModel.onHelpAction(view);
        }
    }
}
