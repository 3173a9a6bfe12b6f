/*
 * Binds one caregiver row to a CaregiverModel. alias and formattedPhone become the two texts,
 * photo together with alias becomes the round avatar, and expanded picks one of two icon
 * drawables. Setting the model or a registered observable sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the bits, reads only the affected fields, re-registers
 * them and writes only the views they cover. Bits 0x1 photo, 0x2 alias, 0x4 expanded and 0x8
 * formattedPhone follow the local slots, 0x10 marks a new model and 0x20 a full refresh.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

public class CaregiverItemBinding extends AbstractCaregiverItemBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public CaregiverItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are collected: index 0 root, 1 avatar, 2 icon, 3 name and 4 status. The
        // private constructor hands them to the base class in the order the base class declares.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CaregiverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, one for each field read in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x20 alone is enough because every view mask in executeBindings includes that bit.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the caregiver; other ids return false and leave the binding unchanged.
        if (3 == variableId) {
            setCaregiver((com.obrorix.embrace.alert.viewmodel.CaregiverModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaregiver(com.obrorix.embrace.alert.viewmodel.CaregiverModel Caregiver) {
        // Bit 0x10 is in every mask, so a new model refreshes all four views. A null model gives
        // null texts and image, and the icon falls back to the drawable used for expanded false.
        this.caregiverModel = Caregiver;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCaregiverImage((ObservableField<java.io.File>) object, fieldId);
            case 1 :
                return onChangeCaregiverName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCaregiverMuted((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCaregiverTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler acts only on field id 0, which ObservableField and ObservableBoolean send on
     * set, and marks its slot's bit.
     */
    private boolean onChangeCaregiverImage(ObservableField<java.io.File> CaregiverImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCaregiverName(ObservableField<String> CaregiverName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCaregiverMuted(ObservableBoolean CaregiverMuted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCaregiverTitle(ObservableField<String> CaregiverTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps any change that arrives during binding
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CaregiverModel caregiverModel = this.caregiverModel;
        String caregiverModelName;
        File caregiverModelImage;
        Drawable mutedIcon;
        String caregiverModelTitle;

        if ((dirtyFlags & 0x3fL) != 0) {
            // photo and alias are read together under 0x33 because the avatar call needs both, so
            // a change to either one re-reads both.
            if ((dirtyFlags & 0x33L) != 0) {
                ObservableField<File> image;
                ObservableField<String> name;
                if (caregiverModel != null) {
                    // read caregiverModel.photo and caregiverModel.alias
                    image = caregiverModel.photo;
                    name = caregiverModel.alias;
                } else {
                    image = null;
                    name = null;
                }
                // Slot numbers here must match onFieldChange: 0 for photo and 1 for alias. A null
                // observable removes the previous listener.
                updateRegistration(0, image);
                updateRegistration(1, name);
                if (image != null) {
                    caregiverModelImage = image.get();
                } else {
                    caregiverModelImage = null;
                }
                if (name != null) {
                    caregiverModelName = name.get();
                } else {
                    caregiverModelName = null;
                }
            } else {
                caregiverModelImage = null;
                caregiverModelName = null;
            }
            // 0x34 covers expanded, the model and full refresh.
            long mutedDirty = dirtyFlags & 0x34L;
            if (mutedDirty != 0) {
                ObservableBoolean muted;
                if (caregiverModel != null) {
                    // read caregiverModel.expanded
                    muted = caregiverModel.expanded;
                } else {
                    muted = null;
                }
                // The icon drawable is loaded by resource id from iconView: expanded true picks
                // 2131231286, and false, or a null model or field, picks 2131231282.
                updateRegistration(2, muted);
                boolean caregiverMuted;
                if (muted != null) {
                    caregiverMuted = muted.get();
                } else {
                    caregiverMuted = false;
                }
                if (mutedDirty != 0) {
                    if (caregiverMuted) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // muted ? muted icon : normal icon
                mutedIcon = caregiverMuted ? getDrawableFromResource(this.iconView, 2131231286) : getDrawableFromResource(this.iconView, 2131231282);
            } else {
                mutedIcon = null;
            }
            // formattedPhone is read under 0x38 and ends up in statusView.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> title;
                if (caregiverModel != null) {
                    // read caregiverModel.formattedPhone
                    title = caregiverModel.formattedPhone;
                } else {
                    title = null;
                }
                updateRegistration(3, title);
                if (title != null) {
                    caregiverModelTitle = title.get();
                } else {
                    caregiverModelTitle = null;
                }
            } else {
                caregiverModelTitle = null;
            }
        } else {
            caregiverModelTitle = null;
            caregiverModelImage = null;
            mutedIcon = null;
            caregiverModelName = null;
        }
        // Each write is guarded by the same mask that produced its value, so null placeholders
        // from skipped branches are not written.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, caregiverModelName);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, caregiverModelTitle);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // setImage receives both the photo file and the alias, which is why its mask 0x33
            // joins the photo and alias bits.
            CircleImageBindings.setImage(this.avatarView, caregiverModelImage, caregiverModelName);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // iconView's drawable changes only under 0x34, when expanded, the model or a full
            // refresh changes.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, mutedIcon);
        }
    }
}
