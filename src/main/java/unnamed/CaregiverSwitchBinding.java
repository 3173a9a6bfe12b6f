/*
 * Binds a caregiver row with a toggle to a CaregiverModel in both directions. Model fields drive
 * the texts, visibilities, background color and switch state, and checkedListener writes the
 * switch state back into phoneAlert. Changes set bits in mDirtyFlags, 0x1 photo, 0x2 isAddItem,
 * 0x4 alias, 0x8 expanded and 0x10 phoneAlert by local slot, with 0x20 for a new model and 0x40
 * for a full refresh. executeBindings takes and clears the bits, reads the affected fields and
 * writes the matching views. isAddItem switches the row between showing the arrow and showing the
 * avatar, subtitle, status icon and switch.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.Converters;

public class CaregiverSwitchBinding extends AbstractCaregiverSwitchBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // writes the switch state back into caregiverModel.phoneAlert
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch's current state and stores it only when both the model and its
            // phoneAlert field exist; if either is null, the toggle is not stored. If phoneAlert
            // is registered, storing it marks 0x10 and schedules a rebind.
            boolean checked = CaregiverSwitchBinding.this.toggleSwitch.isChecked();
            CaregiverModel model = CaregiverSwitchBinding.this.caregiverModel;
            if (model != null) {
                ObservableBoolean enabled = model.phoneAlert;
                if (enabled != null) {
                    enabled.set(checked);
                }
            }
        }
    };
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final de.hdodenhof.circleimageview.CircleImageView avatarView;
    private final android.widget.ImageView chevronView;

    public CaregiverSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views are collected: index 0 root, 1 arrow, 2 avatar, 3 chevron, 4 status icon, 5
        // switch, 6 title and 7 subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CaregiverSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, used by onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.SwitchCompat) bindings[5]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusIconView.setTag(null);
        this.arrowView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.chevronView = (android.widget.ImageView) bindings[3];
        this.chevronView.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x40 is in every view mask below, including the one that attaches the switch listener, so a
     * full refresh also rewires the switch.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Variable id 3 is the caregiver; any other id returns false and changes nothing.
        if (3 == variableId) {
            setCaregiver((com.obrorix.embrace.alert.viewmodel.CaregiverModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaregiver(com.obrorix.embrace.alert.viewmodel.CaregiverModel Caregiver) {
        // 0x20 is in every view mask except the listener one, so a new model rewrites all views
        // but does not reattach checkedListener. The listener reads this.caregiverModel each time
        // it fires, so it still writes to the current model.
        this.caregiverModel = Caregiver;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
                return onChangeCaregiverActive((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCaregiverLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCaregiverMuted((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCaregiverEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, the change ObservableField and ObservableBoolean
     * send on set, and marks its slot's bit.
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
    private boolean onChangeCaregiverActive(ObservableBoolean CaregiverActive, int fieldId) {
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
    private boolean onChangeCaregiverLabel(ObservableField<String> CaregiverLabel, int fieldId) {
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
    private boolean onChangeCaregiverMuted(ObservableBoolean CaregiverMuted, int fieldId) {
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
    private boolean onChangeCaregiverEnabled(ObservableBoolean CaregiverEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps any change that arrives
        // mid-bind for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CaregiverModel caregiverModel = this.caregiverModel;
        boolean mutedWhileInactive = true;
        File caregiverModelImage;
        String caregiverModelName;
        boolean caregiverModelActive;
        boolean caregiverInactive;
        boolean caregiverModelMuted;
        boolean caregiverEnabled;
        float subtitleAlpha;
        String subtitleText;
        int arrowVisibility;
        ObservableBoolean active;
        int activeHiddenVisibility;

        if ((dirtyFlags & 0x7fL) != 0) {
            // photo and alias are read together under 0x65 because the avatar needs both; alias
            // alone, under 0x64, also sets the title.
            if ((dirtyFlags & 0x65L) != 0) {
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
                updateRegistration(0, image);
                updateRegistration(2, name);
                caregiverModelImage = image != null ? image.get() : null;
                if (name != null) {
                    caregiverModelName = name.get();
                } else {
                    caregiverModelName = null;
                }
            } else {
                caregiverModelImage = null;
                caregiverModelName = null;
            }
            // isAddItem true shows arrowView and hides the subtitle, status icon, avatar and
            // switch. False makes the arrow INVISIBLE, which keeps its space, and shows the rest.
            // A null model counts as false.
            long activeDirty = dirtyFlags & 0x62L;
            if (activeDirty != 0) {
                if (caregiverModel != null) {
                    // read caregiverModel.isAddItem
                    active = caregiverModel.isAddItem;
                } else {
                    active = null;
                }
                updateRegistration(1, active);
                if (active != null) {
                    caregiverModelActive = active.get();
                } else {
                    caregiverModelActive = false;
                }
                if (activeDirty != 0) {
                    if (caregiverModelActive) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                caregiverInactive = !caregiverModelActive;
                arrowVisibility = caregiverModelActive ? View.VISIBLE : View.INVISIBLE;
                if ((dirtyFlags & 0x62L) != 0) {
                    if (caregiverInactive) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                activeHiddenVisibility = caregiverInactive ? View.VISIBLE : View.GONE;
            } else {
                active = null;
                caregiverModelActive = false;
                caregiverInactive = false;
                arrowVisibility = 0;
                activeHiddenVisibility = 0;
            }
            // expanded is read under 0x6a, which also holds isAddItem's bit 0x2, because the
            // background depends on both. When expanded is true, bit 0x1000 is set for the block
            // below.
            long mutedDirty = dirtyFlags & 0x6aL;
            if (mutedDirty != 0) {
                ObservableBoolean muted;
                if (caregiverModel != null) {
                    // read caregiverModel.expanded
                    muted = caregiverModel.expanded;
                } else {
                    muted = null;
                }
                updateRegistration(3, muted);
                if (muted != null) {
                    caregiverModelMuted = muted.get();
                } else {
                    caregiverModelMuted = false;
                }
                if (mutedDirty != 0) {
                    if (caregiverModelMuted) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                caregiverModelMuted = false;
            }
            // phoneAlert selects one of two string resource ids for the subtitle, sets the
            // subtitle's alpha to 1.0 when on and 0.5 when off, and sets the switch. A null model
            // or field counts as off.
            long enabledDirty = dirtyFlags & 0x70L;
            if (enabledDirty != 0) {
                ObservableBoolean enabled;
                if (caregiverModel != null) {
                    // read caregiverModel.phoneAlert
                    enabled = caregiverModel.phoneAlert;
                } else {
                    enabled = null;
                }
                updateRegistration(4, enabled);
                if (enabled != null) {
                    caregiverEnabled = enabled.get();
                } else {
                    caregiverEnabled = false;
                }
                if (enabledDirty != 0) {
                    if (caregiverEnabled) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x100000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x80000L;
                    }
                }
                subtitleText = this.subtitleView.getResources().getString(caregiverEnabled ? 2131755346 : 2131755345);
                subtitleAlpha = caregiverEnabled ? 1.0f : 0.5f;
            } else {
                subtitleText = null;
                caregiverEnabled = false;
                subtitleAlpha = 0.0f;
            }
        } else {
            caregiverModelImage = null;
            caregiverModelName = null;
            active = null;
            subtitleText = null;
            caregiverModelMuted = false;
            arrowVisibility = 0;
            caregiverEnabled = false;
            subtitleAlpha = 0.0f;
            caregiverModelActive = false;
            caregiverInactive = false;
            activeHiddenVisibility = 0;
        }
        // isAddItem is read again here because a change to expanded alone skips the isAddItem
        // block above. mutedWhileInactive stays true only when isAddItem is false.
        if ((dirtyFlags & 0x1000L) != 0) {
            // muted: the active state decides the background and chevron
            if (caregiverModel != null) {
                active = caregiverModel.isAddItem;
            }
            updateRegistration(1, active);
            if (active != null) {
                caregiverModelActive = active.get();
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (caregiverModelActive) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if (caregiverModelActive) {
                mutedWhileInactive = false;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (mutedWhileInactive) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            // When expanded was not found true, the inactive state is copied; the next block then
            // clears it whenever expanded is false.
            mutedWhileInactive = caregiverInactive;
        }
        long backgroundDirty = dirtyFlags & 0x6aL;
        int chevronVisibility;
        int backgroundColor;
        // The chevron shows and color 2131099733 is used only when expanded is true and isAddItem
        // is false; otherwise the chevron is GONE and 2131099821 is used. Example: expanded true
        // and isAddItem true give GONE and 2131099821.
        if (backgroundDirty != 0) {
            if (!caregiverModelMuted) {
                mutedWhileInactive = false;
            }
            if (backgroundDirty != 0) {
                if (mutedWhileInactive) {
                    dirtyFlags = dirtyFlags | 0x100L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80L | 0x20000L;
                }
            }
            chevronVisibility = mutedWhileInactive ? View.VISIBLE : View.GONE;
            backgroundColor = mutedWhileInactive ? getColorFromResource(this.rootLayout, 2131099733) : getColorFromResource(this.rootLayout, 2131099821);
        } else {
            chevronVisibility = 0;
            backgroundColor = 0;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, caregiverModelName);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // setAlpha needs API level 11, so older builds skip the dimming but still get the text
            // and switch state.
            if (getBuildSdkInt() >= 11) {
                this.subtitleView.setAlpha(subtitleAlpha);
            }
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, caregiverEnabled);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The subtitle, status icon, avatar and switch share one visibility, so they always
            // show or hide as a group, opposite to the arrow.
            this.subtitleView.setVisibility(activeHiddenVisibility);
            this.statusIconView.setVisibility(activeHiddenVisibility);
            this.arrowView.setVisibility(arrowVisibility);
            this.avatarView.setVisibility(activeHiddenVisibility);
            this.toggleSwitch.setVisibility(activeHiddenVisibility);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            // Converters.convertColorToDrawable wraps the chosen color int in a ColorDrawable,
            // which then becomes the root's background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            this.chevronView.setVisibility(chevronVisibility);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // The avatar gets both the photo file and the alias, which is why mask 0x65 joins both
            // bits.
            CircleImageBindings.setImage(this.avatarView, caregiverModelImage, caregiverModelName);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only under 0x40, that is, at construction and after invalidateAll. The null
            // change listener leaves checkedListener as the only one told when the user toggles
            // the switch.
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, (CompoundButton.OnCheckedChangeListener) null, this.checkedListener);
        }
    }
}
