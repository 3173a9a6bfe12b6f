/*
 * Binds a rich content view model to a screen with a header text, a subtitle text inside a scroll
 * view, and a content layout that receives a card and an aspect ratio. Four observable fields of
 * the model report through onFieldChange into bits of mDirtyFlags, and setRichContentViewModel and
 * invalidateAll add bits of their own. executeBindings takes and clears the bits, then re-reads
 * and re-registers only the affected fields. It decides header and subtitle visibility from
 * whether each value is null, and then applies text, visibility, card and aspect ratio to the
 * views.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;
import android.databinding.ObservableField;

public class RichContentBindingImpl extends AbstractRichContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final TextView mboundView3;

    private final TextView mboundView4;

    /**
     * Bits: 0x1 aspect ratio, 0x2 title, 0x4 subtitle, 0x8 content card, 0x10 view model, 0x20
     * full rebind. The constructor's call to invalidateAll replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public RichContentBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Five slots: 0 the root constraint layout, 1 the content layout, 2 the scroll view, 3 the
        // header text, 4 the subtitle text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RichContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable local fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (ScrollView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (RelativeLayout) bindings[1]
        );
        scrollView.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        rootLayout.setTag(null);
        contentLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so this single bit recomputes and
            // applies everything.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false.
        if (6 == variableId) {
            setRichContentViewModel((RichContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRichContentViewModel(RichContentViewModel RichContentViewModel) {
        this.mRichContentViewModel = RichContentViewModel;
        synchronized (this) {
            // 0x10 is also in every mask, so a new model refreshes all four values and the views
            // that depend on them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot given to updateRegistration: 0 getAspectRatio, 1 getTitle, 2
        // getSubtitle, 3 getContent.
        switch (localFieldId) {
        case 0 :
            return onChangeAspectRatio((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeHeader((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeSubtitle((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeAction((ObservableField<Card>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAspectRatio(ObservableField<String> AspectRatio, int fieldId) {
        // Only field id 0, a whole-value change, sets the bit; other ids return false. The three
        // handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ObservableField<String> Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAction(ObservableField<Card> Action, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock leaves changes that arrive mid-pass for the
        // next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Card richContentViewModelAction = null;
        int richContentViewModelSubtitleVisibility = 0;
        int richContentViewModelHeaderVisibility = 0;
        java.lang.String richContentViewModelAspectRatio = null;
        com.obrorix.embrace.alert.viewmodel.RichContentViewModel richContentViewModel = mRichContentViewModel;
        java.lang.String richContentViewModelHeader = null;
        java.lang.String richContentViewModelSubtitle = null;

        // 0x3f covers all six input bits; with none of them set nothing is computed.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is 0x30 (model and full rebind) plus that field's own bit. A subtitle
            // change alone gives 0x4, which matches only 0x34, so only the scroll view visibility
            // and the subtitle text are touched.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<java.lang.String> aspectRatio = null;
                    if (richContentViewModel != null) {
                        aspectRatio = richContentViewModel.getAspectRatio();
                    }
                    // Slot 0 now points at the current aspect ratio field, or at null when there
                    // is no model.
                    updateRegistration(0, aspectRatio);

                    if (aspectRatio != null) {
                        richContentViewModelAspectRatio = aspectRatio.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<java.lang.String> header = null;
                    if (richContentViewModel != null) {
                        header = richContentViewModel.getTitle();
                    }
                    updateRegistration(1, header);

                    if (header != null) {
                        richContentViewModelHeader = header.get();
                    }
                    // Only null hides the header: an empty string still counts as set and leaves
                    // mboundView3 VISIBLE but blank. A null model or a null title field also hides
                    // it.
                    boolean hasHeader = richContentViewModelHeader != null;
                if((dirtyFlags & 0x32L) != 0) {
                    if(hasHeader) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // the header is shown only when it is set
                    richContentViewModelHeaderVisibility = ((hasHeader) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<java.lang.String> subtitle = null;
                    if (richContentViewModel != null) {
                        subtitle = richContentViewModel.getSubtitle();
                    }
                    updateRegistration(2, subtitle);

                    if (subtitle != null) {
                        richContentViewModelSubtitle = subtitle.get();
                    }
                    // An empty subtitle keeps the whole scroll view visible; a null model, a null
                    // field or a null value hides it with GONE.
                    boolean hasSubtitle = richContentViewModelSubtitle != null;
                if((dirtyFlags & 0x34L) != 0) {
                    if(hasSubtitle) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // the scroll view is shown only when a subtitle is set
                    richContentViewModelSubtitleVisibility = ((hasSubtitle) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Card> action = null;
                    if (richContentViewModel != null) {
                        action = richContentViewModel.getContent();
                    }
                    // Registering under slot 3 means a replaced card sets bit 0x8 and reaches
                    // setCard on the next pass.
                    updateRegistration(3, action);

                    if (action != null) {
                        richContentViewModelAction = action.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {
            // Visibility is set on the scroll view rather than only on mboundView4, so with GONE
            // the scroll area takes no space in the layout.
            this.scrollView.setVisibility(richContentViewModelSubtitleVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, richContentViewModelSubtitle);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, richContentViewModelHeader);
            // The text is set before the visibility; a null header ends up with null text and
            // GONE.
            this.mboundView3.setVisibility(richContentViewModelHeaderVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // When both are dirty, as on the first pass, the card is applied to contentLayout
            // before the aspect ratio.
            ImageBindings.setCard(this.contentLayout, richContentViewModelAction);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The string, possibly null, is passed whenever bit 0x1, 0x10 or 0x20 is set.
            ImageBindings.setAspectRatio(this.contentLayout, richContentViewModelAspectRatio);
        }
    }
}
