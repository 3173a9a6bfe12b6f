/*
 * Binds a RichContentViewModel to a scrolling layout that holds an image and a RecyclerView. Slot
 * 0 observes the model's media-visibility ObservableInt and slot 1 its ObservableList of items.
 * Dirty bit 1 belongs to slot 0, bit 2 to slot 1, bit 4 to a new model and bit 8 to invalidateAll.
 * Setters and field callbacks only set bits and request a rebind. executeBindings reads the model
 * once, re-registers the observables and updates only the views whose bits are set.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;

public class RichContentBindingImpl2 extends AbstractRichContentListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is the only view located through this table; the root, the image and the list
        // come from slots 0, 1 and 2.
        sViewsWithIds.put(2131362094, 3);
    }

    private final NestedScrollView scrollView;
    private long mDirtyFlags = -1L;

    public RichContentBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RichContentBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching updateRegistration slots 0 and 1 in executeBindings. Slot
        // 3 is passed on without its tag being cleared.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[3]
        );
        this.recyclerView.setTag(null);
        this.imageView.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in every mask in executeBindings (15, 12, 13, 14), so this alone forces
            // every view to be rebound.
            this.mDirtyFlags = 8L;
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
        // Id 6 is the same id that setRichContentViewModel notifies. Other ids return false.
        if (6 == variableId) {
            this.setRichContentViewModel((RichContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRichContentViewModel(RichContentViewModel richContentViewModel) {
        this.mRichContentViewModel = richContentViewModel;
        synchronized (this) {
            // Bit 4 also lies in every mask, so a new model refreshes the adapter, the items and
            // the visibility together.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the library
        // that a rebind is needed.
        switch (localFieldId) {
        case 0:
            return this.onChangeCountObservable((ObservableInt) object, fieldId);
        case 1:
            return this.onChangeItemsObservable((ObservableList<Card>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCountObservable(ObservableInt countObservable, int fieldId) {
        // Only a change reported with field id 0 (the whole value) marks bit 1; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemsObservable(ObservableList<Card> itemsObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BindingSelector<Card> cardItemLayout = null;
        ItemClickListener<Card> itemClickListener = null;
        int visibility = 0;
        RichContentViewModel richContentViewModel = this.mRichContentViewModel;
        ObservableList<Card> items = null;
        // 15 covers all four bits, so with no bit set nothing below runs.
        if ((dirtyFlags & 15L) != 0) {
            // 12 is 8 plus 4. The layout selector and click listener come straight from the model,
            // so they are re-read only on invalidate or on a new model.
            if ((dirtyFlags & 12L) != 0) {
                if (richContentViewModel != null) {
                    cardItemLayout = richContentViewModel.getItemLayout();
                }
                if (richContentViewModel != null) {
                    itemClickListener = richContentViewModel.getItemClickListener();
                }
            }
            // 13 is 8 plus 4 plus 1. Registering even a null value unsubscribes slot 0 from an old
            // model; the visibility value then stays 0.
            if ((dirtyFlags & 13L) != 0) {
                ObservableInt mediaVisibility = null;
                if (richContentViewModel != null) {
                    mediaVisibility = richContentViewModel.getMediaVisibility();
                }
                this.updateRegistration(0, mediaVisibility);
                if (mediaVisibility != null) {
                    visibility = mediaVisibility.get();
                }
            }
            // 14 is 8 plus 4 plus 2. A null model registers null and later passes a null list to
            // setItems.
            if ((dirtyFlags & 14L) != 0) {
                if (richContentViewModel != null) {
                    items = richContentViewModel.getItems();
                }
                this.updateRegistration(1, items);
            }
        }
        if ((dirtyFlags & 12L) != 0) {
            // Both calls receive null when no model is set.
            RecyclerViewBindings.setClickListener(this.recyclerView, itemClickListener);
            RecyclerViewBindings.setupAdapter(this.recyclerView, cardItemLayout);
        }
        if ((dirtyFlags & 14L) != 0) {
            // Example: an item-list change sets only bit 2, so dirtyFlags is 2. Mask 14 matches
            // but 12 and 13 do not, so only the slot-1 registration and this setItems call run.
            RecyclerViewBindings.setItems(this.recyclerView, items);
        }
        if ((dirtyFlags & 13L) != 0) {
            CircleImageBindings.setResource(this.imageView, visibility);
        }
    }
}
