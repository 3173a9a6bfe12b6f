/*
 * Binds the watch-dog free-tier layout to a WatchDogFreeTierViewModel. The constructor maps the
 * inflated views; executeBindings then pushes eight observable fields (showDeviceWarning,
 * subtitleRes, hasBatteryInfo, showStatus, batteryIconRes, lowBatteryWarning, charging, titleRes)
 * into drawables, alpha, visibility, resources and click listeners. All coordination runs through
 * one shared dirtyFlags bit set. The change callbacks, setViewModel and invalidateAll set bits
 * under synchronized(this); executeBindings takes a snapshot, clears the bits, and updates only
 * the views whose masks intersect the snapshot. Bit 0x100 (new model) and bit 0x200 (full refresh)
 * are part of each per-field mask, so either one recomputes every field. Three small listener
 * classes forward clicks to the model's retry, settings and cancel handlers.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.WatchDogFreeTierViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

public class WatchDogFreeTierBindingImpl extends WatchDogFreeTierBindingBase  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 12 to 34 of the bindings array are filled through this id map. Slots 0 to 11 are the
     * views whose tags the constructor clears and that the binding expressions update.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * These views are updated by expressions but are not exposed by the base class. mboundView10
     * gets the cancel listener, mboundView6 gets visibility and alpha, and mboundView7, 8 and 9
     * get drawables.
     */
    private final RelativeLayout mboundView10;
    private final ImageView mboundView6;
    private final ImageView mboundView7;
    private final ImageView mboundView8;
    private final ImageView mboundView9;
    /**
     * Each listener is created on the first bind that has a non-null view model, then reused and
     * re-pointed at whatever model the next pass binds.
     */
    private WatchDogFreeTierBindingImpl.FirstClickListener firstClickListener;
    private WatchDogFreeTierBindingImpl.SecondClickListener secondClickListener;
    private WatchDogFreeTierBindingImpl.ThirdClickListener thirdClickListener;
    /**
     * Bits 0x1 to 0x80 stand for the eight observables in onFieldChange order, 0x100 for a new
     * view model and 0x200 for a full refresh. The start value of -1 sets every bit, but the
     * constructor's invalidateAll replaces it with 0x200 before the first pass.
     */
    private long dirtyFlags = -1;
    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362020, 12);
        sViewsWithIds.put(2131362021, 13);
        sViewsWithIds.put(2131362022, 14);
        sViewsWithIds.put(2131362023, 15);
        sViewsWithIds.put(2131362024, 16);
        sViewsWithIds.put(2131362025, 17);
        sViewsWithIds.put(2131362386, 18);
        sViewsWithIds.put(2131362388, 19);
        sViewsWithIds.put(2131362387, 20);
        sViewsWithIds.put(2131362389, 21);
        sViewsWithIds.put(2131362400, 22);
        sViewsWithIds.put(2131362402, 23);
        sViewsWithIds.put(2131362401, 24);
        sViewsWithIds.put(2131362403, 25);
        sViewsWithIds.put(2131361916, 26);
        sViewsWithIds.put(2131362058, 27);
        sViewsWithIds.put(2131362060, 28);
        sViewsWithIds.put(2131362063, 29);
        sViewsWithIds.put(2131362062, 30);
        sViewsWithIds.put(2131362126, 31);
        sViewsWithIds.put(2131362127, 32);
        sViewsWithIds.put(2131362128, 33);
        sViewsWithIds.put(2131362129, 34);
    }

    /**
     * mapBindings walks the root and fills a 35-slot array. Tagged views land in slots 0 to 11 and
     * the sViewsWithIds entries land in slots 12 to 34.
     */
    public WatchDogFreeTierBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of observable slots; it matches onFieldChange cases 0 to
     * 7 and the updateRegistration ids used in executeBindings. The casts feed the base
     * constructor in its parameter order; for example, guidelineInnerBottom takes slot 20 and
     * guidelineInnerStart takes slot 19, as the id map assigns them.
     */
    private WatchDogFreeTierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[26]
            , (Guideline) bindings[12]
            , (Guideline) bindings[13]
            , (Guideline) bindings[14]
            , (Guideline) bindings[15]
            , (Guideline) bindings[16]
            , (Guideline) bindings[17]
            , (TextView) bindings[27]
            , (ImageView) bindings[5]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[34]
            , (ImageButton) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (Guideline) bindings[18]
            , (Guideline) bindings[20]
            , (Guideline) bindings[19]
            , (Guideline) bindings[21]
            , (ImageView) bindings[22]
            , (ImageView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[25]
            );
        // The tags served only to locate these views during mapBindings, so they are cleared once
        // the references are held.
        this.rootLayout.setTag(null);
        this.panelLayout.setTag(null);
        this.cardImage.setTag(null);
        this.constraintRoot.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.closeButton.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Schedules the first full pass, which fills every view from the current (initially null)
        // model.
        invalidateAll();
    }

    /**
     * The bits are assigned rather than ORed, so any pending bits are replaced by 0x200. Because
     * 0x200 is part of each per-field mask, and alone drives the placeholder text, the next pass
     * still rebuilds everything.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((WatchDogFreeTierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(WatchDogFreeTierViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPrimaryFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondaryCountChanged((ObservableInt) object, fieldId);
            case 2 :
                return onTertiaryFlagChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onQuaternaryFlagChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onFifthCountChanged((ObservableInt) object, fieldId);
            case 5 :
                return onSixthFlagChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onSeventhFlagChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onEighthCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the change of the observable's whole value, sets a bit. Other field ids
     * leave dirtyFlags alone and return false. Each handler sets the bit 1 << slot; this one sets
     * 0x1, which the 0x301 mask reads to pick mboundView9's drawable.
     */
    private boolean onPrimaryFlagChanged(ObservableBoolean PrimaryFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which the 0x302 mask reads to update secondaryText.
     */
    private boolean onSecondaryCountChanged(ObservableInt SecondaryCount, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which the 0x304 mask reads to set mboundView6's visibility.
     */
    private boolean onTertiaryFlagChanged(ObservableBoolean TertiaryFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8. Both the 0x308 mask (cardImage and mboundView6 alpha) and the 0x348 mask
     * (mboundView7 alpha) read it. For example, a change to showStatus alone recomputes those
     * three alphas but leaves mboundView7's drawable untouched, because 0x8 does not intersect
     * 0x340.
     */
    private boolean onQuaternaryFlagChanged(ObservableBoolean QuaternaryFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which the 0x310 mask reads to update cardImage's resource.
     */
    private boolean onFifthCountChanged(ObservableInt FifthCount, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which the 0x320 mask reads to pick mboundView8's drawable.
     */
    private boolean onSixthFlagChanged(ObservableBoolean SixthFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which both the 0x340 mask (mboundView7's drawable) and the 0x348 mask (its
     * alpha) read.
     */
    private boolean onSeventhFlagChanged(ObservableBoolean SeventhFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which the 0x380 mask reads to update primaryText.
     */
    private boolean onEighthCountChanged(ObservableInt EighthCount, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under one lock. A change that arrives while views are
        // being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so every field in this pass comes from the same model even if
        // setViewModel runs concurrently.
        WatchDogFreeTierViewModel viewModel = this.viewModel;
        Drawable mboundView9Drawable;
        int secondaryTextValue;
        int mboundView6Visibility;
        WatchDogFreeTierBindingImpl.FirstClickListener firstListener;
        WatchDogFreeTierBindingImpl.SecondClickListener secondListener;
        WatchDogFreeTierBindingImpl.ThirdClickListener thirdListener;
        ObservableBoolean viewModelEnabled;
        int cardImageValue;
        Drawable mboundView8Drawable;
        boolean firstItemChecked;
        Drawable mboundView7Drawable;
        int primaryTextValue;
        float enabledAlpha;
        boolean enabled;
        // 0x3ff covers the ten bits 0x1 to 0x200. If none of them is set, the else branch gives
        // every local a default, and no update block below intersects the snapshot, so no view
        // changes.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each per-field mask is the field's own bit ORed with 0x300. The field is re-read
            // when its observable fired, when a new model arrived, or on a full refresh.
            long thirdItemFlags = dirtyFlags & 0x301L;
            if (thirdItemFlags != 0) {
                ObservableBoolean viewModelThirdItemChecked;
                if (viewModel != null) {
                    viewModelThirdItemChecked = viewModel.showDeviceWarning;
                } else {
                    viewModelThirdItemChecked = null;
                }
                // Re-points slot 0 at the current model's observable so that its changes reach
                // onFieldChange case 0. Passing null drops the listener on any previous
                // observable.
                updateRegistration(0, viewModelThirdItemChecked);
                boolean thirdItemChecked;
                if (viewModelThirdItemChecked != null) {
                    thirdItemChecked = viewModelThirdItemChecked.get();
                } else {
                    thirdItemChecked = false;
                }
                if (thirdItemFlags != 0) {
                    if (thirdItemChecked) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The same two drawable resources are shared by mboundView7, 8 and 9, chosen by
                // charging, lowBatteryWarning and showDeviceWarning respectively. A null model
                // counts as false.
                mboundView9Drawable = thirdItemChecked ? getDrawableFromResource(mboundView9, 2131231215) : getDrawableFromResource(mboundView9, 2131231217);
            } else {
                mboundView9Drawable = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableInt viewModelSecondaryTextValue;
                if (viewModel != null) {
                    viewModelSecondaryTextValue = viewModel.subtitleRes;
                } else {
                    viewModelSecondaryTextValue = null;
                }
                updateRegistration(1, viewModelSecondaryTextValue);
                if (viewModelSecondaryTextValue != null) {
                    secondaryTextValue = viewModelSecondaryTextValue.get();
                } else {
                    // A missing model or observable yields resource 0, which is still handed to
                    // CircleImageBindings.setResource below.
                    secondaryTextValue = 0;
                }
            } else {
                secondaryTextValue = 0;
            }
            long indicatorFlags = dirtyFlags & 0x304L;
            if (indicatorFlags != 0) {
                ObservableBoolean viewModelIndicatorVisible;
                if (viewModel != null) {
                    viewModelIndicatorVisible = viewModel.hasBatteryInfo;
                } else {
                    viewModelIndicatorVisible = null;
                }
                updateRegistration(2, viewModelIndicatorVisible);
                boolean indicatorVisible;
                if (viewModelIndicatorVisible != null) {
                    indicatorVisible = viewModelIndicatorVisible.get();
                } else {
                    indicatorVisible = false;
                }
                if (indicatorFlags != 0) {
                    if (indicatorVisible) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden mboundView6 takes no layout space. The
                // else default of 0 is never applied, because the visibility update needs the same
                // 0x304 bits.
                mboundView6Visibility = indicatorVisible ? View.VISIBLE : View.GONE;
            } else {
                mboundView6Visibility = 0;
            }
            // Listeners are rebuilt only for a new model or a full refresh. With a null model all
            // three stay null, so the block at the end removes the click handlers instead of
            // installing ones with no model.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                WatchDogFreeTierBindingImpl.FirstClickListener first;
                if (firstClickListener == null) {
                    first = new WatchDogFreeTierBindingImpl.FirstClickListener();
                    firstClickListener = first;
                } else {
                    first = firstClickListener;
                }
                // bindViewModel returns the same instance, re-pointed at the current model, so a
                // rebind allocates nothing after the first pass.
                firstListener = first.bindViewModel(viewModel);
                WatchDogFreeTierBindingImpl.SecondClickListener second;
                if (secondClickListener == null) {
                    second = new WatchDogFreeTierBindingImpl.SecondClickListener();
                    secondClickListener = second;
                } else {
                    second = secondClickListener;
                }
                secondListener = second.bindViewModel(viewModel);
                WatchDogFreeTierBindingImpl.ThirdClickListener third;
                if (thirdClickListener == null) {
                    third = new WatchDogFreeTierBindingImpl.ThirdClickListener();
                    thirdClickListener = third;
                } else {
                    third = thirdClickListener;
                }
                thirdListener = third.bindViewModel(viewModel);
            } else {
                firstListener = null;
                secondListener = null;
                thirdListener = null;
            }
            long enabledFlags = dirtyFlags & 0x308L;
            if (enabledFlags != 0) {
                if (viewModel != null) {
                    viewModelEnabled = viewModel.showStatus;
                } else {
                    viewModelEnabled = null;
                }
                updateRegistration(3, viewModelEnabled);
                if (viewModelEnabled != null) {
                    enabled = viewModelEnabled.get();
                } else {
                    enabled = false;
                }
                if (enabledFlags != 0) {
                    if (enabled) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // For example, showStatus true gives 1.0 and false gives 0.5; the result is
                // applied to cardImage and mboundView6.
                if (enabled) {
                    enabledAlpha = 1.0f;
                } else {
                    enabledAlpha = 0.5f;
                }
            } else {
                viewModelEnabled = null;
                enabled = false;
                // This 0.0f default is never applied, because the alpha update that uses it checks
                // the same 0x308 bits.
                enabledAlpha = 0.0f;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableInt viewModelCardImageValue;
                if (viewModel != null) {
                    viewModelCardImageValue = viewModel.batteryIconRes;
                } else {
                    viewModelCardImageValue = null;
                }
                updateRegistration(4, viewModelCardImageValue);
                if (viewModelCardImageValue != null) {
                    cardImageValue = viewModelCardImageValue.get();
                } else {
                    cardImageValue = 0;
                }
            } else {
                cardImageValue = 0;
            }
            long secondItemFlags = dirtyFlags & 0x320L;
            if (secondItemFlags != 0) {
                ObservableBoolean viewModelSecondItemChecked;
                if (viewModel != null) {
                    viewModelSecondItemChecked = viewModel.lowBatteryWarning;
                } else {
                    viewModelSecondItemChecked = null;
                }
                updateRegistration(5, viewModelSecondItemChecked);
                boolean secondItemChecked;
                if (viewModelSecondItemChecked != null) {
                    secondItemChecked = viewModelSecondItemChecked.get();
                } else {
                    secondItemChecked = false;
                }
                if (secondItemFlags != 0) {
                    if (secondItemChecked) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                mboundView8Drawable = secondItemChecked ? getDrawableFromResource(mboundView8, 2131231215) : getDrawableFromResource(mboundView8, 2131231217);
            } else {
                mboundView8Drawable = null;
            }
            // This mask also includes showStatus's bit 0x8 because mboundView7's alpha depends on
            // both observables. Its drawable depends on charging alone and uses the narrower 0x340
            // checks.
            if ((dirtyFlags & 0x348L) != 0) {
                ObservableBoolean viewModelFirstItemChecked;
                if (viewModel != null) {
                    viewModelFirstItemChecked = viewModel.charging;
                } else {
                    viewModelFirstItemChecked = null;
                }
                updateRegistration(6, viewModelFirstItemChecked);
                if (viewModelFirstItemChecked != null) {
                    firstItemChecked = viewModelFirstItemChecked.get();
                } else {
                    firstItemChecked = false;
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    if (firstItemChecked) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // Setting 0x200000 when charging is true is what makes the block below re-read
                // showStatus.
                if ((dirtyFlags & 0x348L) != 0) {
                    if (firstItemChecked) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // When only showStatus changed, the drawable stays null here and the
                // setImageDrawable call for mboundView7 is skipped, so its current image is kept.
                if ((dirtyFlags & 0x340L) != 0) {
                    if (firstItemChecked) {
                        mboundView7Drawable = getDrawableFromResource(mboundView7, 2131231215);
                    } else {
                        mboundView7Drawable = getDrawableFromResource(mboundView7, 2131231217);
                    }
                } else {
                    mboundView7Drawable = null;
                }
            } else {
                mboundView7Drawable = null;
                firstItemChecked = false;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableInt viewModelPrimaryTextValue;
                if (viewModel != null) {
                    viewModelPrimaryTextValue = viewModel.titleRes;
                } else {
                    viewModelPrimaryTextValue = null;
                }
                updateRegistration(7, viewModelPrimaryTextValue);
                if (viewModelPrimaryTextValue != null) {
                    primaryTextValue = viewModelPrimaryTextValue.get();
                } else {
                    primaryTextValue = 0;
                }
            } else {
                primaryTextValue = 0;
            }
        } else {
            mboundView8Drawable = null;
            mboundView9Drawable = null;
            firstListener = null;
            mboundView7Drawable = null;
            viewModelEnabled = null;
            secondListener = null;
            thirdListener = null;
            enabledAlpha = 0.0f;
            primaryTextValue = 0;
            firstItemChecked = false;
            secondaryTextValue = 0;
            cardImageValue = 0;
            enabled = false;
            mboundView6Visibility = 0;
        }
        // The enabled state is also needed for mboundView7's alpha once the first item is checked
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModel != null) {
                viewModelEnabled = viewModel.showStatus;
            }
            updateRegistration(3, viewModelEnabled);
            if (viewModelEnabled != null) {
                enabled = viewModelEnabled.get();
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // mboundView7's alpha is 1.0 only when charging and showStatus are both true. Charging
        // false forces 0.5 whatever showStatus holds, and charging true with showStatus false also
        // gives 0.5.
        long mboundView7Flags = dirtyFlags & 0x348L;
        float mboundView7Alpha;
        if (mboundView7Flags != 0) {
            if (!firstItemChecked) {
                enabled = false;
            }
            if (mboundView7Flags != 0) {
                dirtyFlags = enabled ? dirtyFlags | 0x2000L : dirtyFlags | 0x1000L;
            }
            mboundView7Alpha = enabled ? 1.0f : 0.5f;
        } else {
            mboundView7Alpha = 0.0f;
        }
        // Runs on a new model or a full refresh. With a null model every listener here is null,
        // which clears the handlers.
        if ((dirtyFlags & 0x300L) != 0) {
            // rootLayout calls onRetryClick and panelLayout calls onSettingsClick.
            // cardImage, mboundView10 and closeButton all share onCancelClick.
            rootLayout.setOnClickListener(thirdListener);
            this.panelLayout.setOnClickListener(secondListener);
            cardImage.setOnClickListener(firstListener);
            this.mboundView10.setOnClickListener(firstListener);
            closeButton.setOnClickListener(firstListener);
        }
        // View.setAlpha exists only from API level 11, so older platforms skip the alpha updates.
        if ((dirtyFlags & 0x308L) != 0 && getBuildSdkInt() >= 11) {
            cardImage.setAlpha(enabledAlpha);
            this.mboundView6.setAlpha(enabledAlpha);
        }
        // The integer comes from batteryIconRes, or is 0 when the model or observable is missing.
        if ((dirtyFlags & 0x310L) != 0) {
            CircleImageBindings.setResource(cardImage, cardImageValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView6.setVisibility(mboundView6Visibility);
        }
        if ((dirtyFlags & 0x348L) != 0 && getBuildSdkInt() >= 11) {
            this.mboundView7.setAlpha(mboundView7Alpha);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, mboundView7Drawable);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, mboundView8Drawable);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, mboundView9Drawable);
        }
        // The single-space placeholders are written only on a full refresh, such as the
        // constructor's first pass. Within the same pass the setResource calls below then receive
        // titleRes and subtitleRes.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setText(primaryText, " ");
            TextViewBindingAdapter.setText(secondaryText, " ");
        }
        if ((dirtyFlags & 0x380L) != 0) {
            CircleImageBindings.setResource(primaryText, primaryTextValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            CircleImageBindings.setResource(secondaryText, secondaryTextValue);
        }
    }
    // Listener Stub Implementations
    public static class ThirdClickListener implements View.OnClickListener {
        /**
         * The model that onClick forwards to; each bindViewModel call replaces it.
         */
        private WatchDogFreeTierViewModel viewModel;
        /**
         * Returns null for a null model, so the view's setOnClickListener receives null rather
         * than a listener without a model.
         */
        public WatchDogFreeTierBindingImpl.ThirdClickListener bindViewModel(WatchDogFreeTierViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onRetryClick(arg0);
        }
    }
    /**
     * Forwards clicks to the bound model's onSettingsClick; the one instance is installed on
     * panelLayout and re-pointed at each new model.
     */
    public static class SecondClickListener implements View.OnClickListener {
        private WatchDogFreeTierViewModel viewModel;
        public WatchDogFreeTierBindingImpl.SecondClickListener bindViewModel(WatchDogFreeTierViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onSettingsClick(arg0);
        }
    }
    /**
     * Forwards clicks to onCancelClick. A single instance serves three views, so re-pointing it at
     * a new model updates all three at once.
     */
    public static class FirstClickListener implements View.OnClickListener {
        private WatchDogFreeTierViewModel viewModel;
        public WatchDogFreeTierBindingImpl.FirstClickListener bindViewModel(WatchDogFreeTierViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onCancelClick(arg0);
        }
    }
}
