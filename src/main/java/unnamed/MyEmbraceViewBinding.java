/*
 * Binds a layout to a MyEmbraceViewModel. Nine observable fields, bits 0 to 8 of dirtyFlags, drive
 * three switches and their labels, the alpha of a row and of a scroll container, two visibilities,
 * a resource on mDescriptionText and the enabled state of two switches. Four clickable views call
 * methods on the model. onFieldChange and setViewModel set bits, and executeBindings takes and
 * clears them, re-reads only fields whose masks match and updates only the matching views.
 * executeBindings also ORs high bits into its local copy to record which branch of a condition was
 * taken; 0x200000 and 0x8000000 decide whether the rest-mode and location labels are built from
 * their switch state.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;
import com.google.android.gms.maps.MapView;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.ObservableInt;

public class MyEmbraceViewBinding extends FragmentEmbraceBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs view ids with slot indices 14 to 17 of the array that mapBindings returns; the private
     * constructor casts exactly those slots into the parent's fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131361917, 14);
        MyEmbraceViewBinding.sViewsWithIds.put(2131362352, 15);
        MyEmbraceViewBinding.sViewsWithIds.put(2131362349, 16);
        MyEmbraceViewBinding.sViewsWithIds.put(2131362350, 17);
    }

    private final HTMLTextView mDescriptionText;
    private final View mDividerBottom;
    private final View mDividerTop;
    private final View mDividerView;
    /**
     * The four tap listeners are created once in the constructor and attached only on a pass where
     * 0x400 is set; the number in each picks a case in onItemClick.
     */
    private final View.OnClickListener mCallbackRoot;
    private final View.OnClickListener mCallbackEnable;
    private final View.OnClickListener mCallbackSwitch;
    private final View.OnClickListener mCallbackDescription;
    private final CardView mMapCard;
    private final NestedScrollView mScrollRoot;
    /**
     * Holds bits 0 to 8 for the observed fields, 0x200 for a new view model and 0x400 for a full
     * invalidate. Bits above 0x400 appear only in the local copy inside executeBindings. Every
     * read and write holds this object's lock.
     */
    private long dirtyFlags;

    public MyEmbraceViewBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Asks mapBindings for 18 slots (indices 0 to 17) and passes the array to the private
        // constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 18, MyEmbraceViewBinding.sIncludes, MyEmbraceViewBinding.sViewsWithIds));
    }

    private MyEmbraceViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] i) {
        // The 9 passed to the parent is the number of local field ids, 0 to 8, that this binding
        // observes.
        super(dataBindingComponent, view, 9, (LinearLayout) i[14], (TextView) i[8], (TextView) i[5], (RelativeLayout) i[0], (MapView) i[11], (TextView) i[2], (SwitchCompat) i[6], (SwitchCompat) i[9], (SwitchCompat) i[3], (HTMLTextView) i[16], (HTMLTextView) i[17], (HTMLTextView) i[15]);
        this.dirtyFlags = -1L;
        this.mLocationLabel.setTag(null);
        this.mLightVibeLabel.setTag(null);
        this.mLightVibeRow.setTag(null);
        this.mLocationRow.setTag(null);
        (this.mScrollRoot = (NestedScrollView) i[1]).setTag(null);
        (this.mDividerView = (View) i[10]).setTag(null);
        (this.mDescriptionText = (HTMLTextView) i[12]).setTag(null);
        (this.mMapCard = (CardView) i[13]).setTag(null);
        (this.mDividerTop = (View) i[4]).setTag(null);
        (this.mDividerBottom = (View) i[7]).setTag(null);
        this.mRestModeLabel.setTag(null);
        this.mLightVibeSwitch.setTag(null);
        this.mLocationSwitch.setTag(null);
        this.mRestModeSwitch.setTag(null);
        this.setRootTag(view);
        // Numbers 1 to 4 match the cases in onItemClick. For example, mCallbackRoot carries 1 and
        // so leads to toggleRestMode.
        this.mCallbackRoot = new PositionClickListener(this, 1);
        this.mCallbackEnable = new PositionClickListener(this, 2);
        this.mCallbackSwitch = new PositionClickListener(this, 3);
        this.mCallbackDescription = new PositionClickListener(this, 4);
        // With only 0x400 set, every mask in executeBindings matches on the first pass, so all
        // views are filled and listeners attached.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Take and clear under the lock; a change flagged while this pass runs sets new bits and
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MyEmbraceViewModel viewModel = this.viewModel;
        boolean lightVibe;
        String lightVibeText;
        boolean userRestricted;
        float scrollAlpha;
        boolean gpsEnabled;
        int warningVisibility;
        int descriptionVisibility;
        int statusMessage;
        float locationAlpha;
        ObservableBoolean locationReadyField;
        boolean locationReady;
        ObservableBoolean restModeField;
        boolean sensitivityAdjustable;
        boolean restMode;
        // Each bit of dirtyFlags marks one observed field; 0x400 means the click listeners are still unset.
        if ((0x7FFL & dirtyFlags) != 0x0L) {
            // 0x601 is the lightVibe bit plus the view-model and invalidate bits; the label text
            // and the switch share this one read.
            long lightVibeDirty = dirtyFlags & 0x601L;
            if (lightVibeDirty != 0x0L) {
                ObservableBoolean lightVibeField;
                if (viewModel != null) {
                    lightVibeField = viewModel.lightVibe;
                }
                else {
                    lightVibeField = null;
                }
                this.updateRegistration(0, lightVibeField);
                if (lightVibeField != null) {
                    lightVibe = lightVibeField.get();
                }
                else {
                    lightVibe = false;
                }
                if (lightVibeDirty != 0x0L) {
                    if (lightVibe) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Picks one of two string resources by the switch state. The location and
                // rest-mode labels later choose between the same two ids.
                lightVibeText = lightVibe ? this.mLightVibeLabel.getResources().getString(2131755397) : this.mLightVibeLabel.getResources().getString(2131755396);
            }
            else {
                lightVibeText = null;
                lightVibe = false;
            }
            if ((dirtyFlags & 0x602L) != 0x0L) {
                ObservableBoolean gpsEnabledField;
                if (viewModel != null) {
                    gpsEnabledField = viewModel.gpsEnabled;
                }
                else {
                    gpsEnabledField = null;
                }
                // gpsEnabled only controls whether the location switch can be toggled; it does not
                // affect that switch's checked state.
                this.updateRegistration(1, gpsEnabledField);
                if (gpsEnabledField != null) {
                    gpsEnabled = gpsEnabledField.get();
                }
                else {
                    gpsEnabled = false;
                }
            }
            else {
                gpsEnabled = false;
            }
            // A location that is not ready dims its row to 0.3 alpha and shows mDescriptionText.
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a ready location hides that
            // text.
            if ((dirtyFlags & 0x604L) != 0x0L) {
                if (viewModel != null) {
                    locationReadyField = viewModel.locationReady;
                }
                else {
                    locationReadyField = null;
                }
                this.updateRegistration(2, locationReadyField);
                if (locationReadyField != null) {
                    locationReady = locationReadyField.get();
                }
                else {
                    locationReady = false;
                }
                if ((dirtyFlags & 0x8000000L) != 0x0L) {
                    if (locationReady) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x604L) != 0x0L) {
                    if (locationReady) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                boolean locationNotReady = !locationReady;
                locationAlpha = locationReady ? 1.0F : 0.3F;
                if ((dirtyFlags & 0x604L) != 0x0L) {
                    if (locationNotReady) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (locationNotReady) {
                    descriptionVisibility = 0;
                }
                else {
                    descriptionVisibility = 8;
                }
            }
            else {
                locationReady = false;
                locationReadyField = null;
                locationAlpha = 0.0F;
                descriptionVisibility = 0;
            }
            // 0x64C reads userRestricted not only on its own bit 0x8 but also when locationReady
            // (0x4) or restMode (0x40) changes, because both labels that depend on it are rebuilt
            // then.
            if ((dirtyFlags & 0x64CL) != 0x0L) {
                ObservableBoolean userRestrictedField;
                if (viewModel != null) {
                    userRestrictedField = viewModel.userRestricted;
                }
                else {
                    userRestrictedField = null;
                }
                this.updateRegistration(3, userRestrictedField);
                if (userRestrictedField != null) {
                    userRestricted = userRestrictedField.get();
                }
                else {
                    userRestricted = false;
                }
                // An unrestricted user with 0x648 dirty sets local bit 0x200000. That bit later
                // makes the rest-mode label be built from restMode.
                if ((dirtyFlags & 0x648L) != 0x0L) {
                    if (userRestricted) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // An unrestricted user with 0x60C dirty sets local bit 0x8000000. That bit later
                // makes the location label be built from locationReady.
                if ((dirtyFlags & 0x60CL) != 0x0L) {
                    if (userRestricted) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }
            else {
                userRestricted = false;
            }
            long connectedDirty = dirtyFlags & 0x610L;
            if (connectedDirty != 0x0L) {
                ObservableBoolean embraceConnectedField;
                if (viewModel != null) {
                    embraceConnectedField = viewModel.embraceConnected;
                }
                else {
                    embraceConnectedField = null;
                }
                this.updateRegistration(4, embraceConnectedField);
                boolean embraceConnected;
                if (embraceConnectedField != null) {
                    embraceConnected = embraceConnectedField.get();
                }
                else {
                    embraceConnected = false;
                }
                if (connectedDirty != 0x0L) {
                    if (embraceConnected) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // A connected state leaves the scroll container fully opaque; otherwise it drops
                // to half alpha.
                scrollAlpha = embraceConnected ? 1.0F : 0.5F;
            }
            else {
                scrollAlpha = 0.0F;
            }
            long warningDirty = dirtyFlags & 0x620L;
            if (warningDirty != 0x0L) {
                ObservableBoolean disconnectedWarningField;
                if (viewModel != null) {
                    disconnectedWarningField = viewModel.disconnectedWarning;
                }
                else {
                    disconnectedWarningField = null;
                }
                this.updateRegistration(5, disconnectedWarningField);
                boolean disconnectedWarning;
                if (disconnectedWarningField != null) {
                    disconnectedWarning = disconnectedWarningField.get();
                }
                else {
                    disconnectedWarning = false;
                }
                if (warningDirty != 0x0L) {
                    if (disconnectedWarning) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // The warning card stays GONE (8) unless disconnectedWarning is true, which makes
                // it VISIBLE (0).
                if (!disconnectedWarning) {
                    warningVisibility = 8;
                }
                else {
                    warningVisibility = 0;
                }
            }
            else {
                warningVisibility = 0;
            }
            if ((dirtyFlags & 0x640L) != 0x0L) {
                if (viewModel != null) {
                    restModeField = viewModel.restMode;
                }
                else {
                    restModeField = null;
                }
                this.updateRegistration(6, restModeField);
                if (restModeField != null) {
                    restMode = restModeField.get();
                }
                else {
                    restMode = false;
                }
                if ((dirtyFlags & 0x200000L) != 0x0L) {
                    if (restMode) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            else {
                restModeField = null;
                restMode = false;
            }
            // statusMessage is an int handed on as-is. It falls back to 0 when the field or the
            // model is missing.
            if ((dirtyFlags & 0x680L) != 0x0L) {
                ObservableInt statusMessageField;
                if (viewModel != null) {
                    statusMessageField = viewModel.statusMessage;
                }
                else {
                    statusMessageField = null;
                }
                this.updateRegistration(7, statusMessageField);
                if (statusMessageField != null) {
                    statusMessage = statusMessageField.get();
                }
                else {
                    statusMessage = 0;
                }
            }
            else {
                statusMessage = 0;
            }
            // This value only enables or disables the rest-mode switch; restMode alone sets
            // whether it is checked.
            if ((dirtyFlags & 0x700L) != 0x0L) {
                ObservableBoolean sensitivityAdjustableField;
                if (viewModel != null) {
                    sensitivityAdjustableField = viewModel.sensitivityAdjustable;
                }
                else {
                    sensitivityAdjustableField = null;
                }
                this.updateRegistration(8, sensitivityAdjustableField);
                if (sensitivityAdjustableField != null) {
                    sensitivityAdjustable = sensitivityAdjustableField.get();
                }
                else {
                    sensitivityAdjustable = false;
                }
            }
            else {
                sensitivityAdjustable = false;
            }
        }
        else {
            // No observed bit is set here. Every setter below uses a mask inside 0x7FF, and the
            // high bits are set only in the branch above, so no view is written on this path.
            locationAlpha = 0.0F;
            descriptionVisibility = 0;
            lightVibeText = null;
            lightVibe = false;
            statusMessage = 0;
            sensitivityAdjustable = false;
            restModeField = null;
            warningVisibility = 0;
            gpsEnabled = false;
            userRestricted = false;
            restMode = false;
            scrollAlpha = 0.0F;
            locationReadyField = null;
            locationReady = false;
        }
        // Example: an unrestricted user with locationReady true gets the first of the two ids, and
        // false gets the second. For a restricted user 0x8000000 is clear, so locationText stays
        // null here and the restricted check below supplies a third string.
        long locationTextDirty = dirtyFlags & 0x8000000L;
        String locationText;
        if (locationTextDirty != 0x0L) {
            // Re-reads the field here because the label can be dirty while 0x604 is clean. If only
            // userRestricted changed, the earlier branch left locationReadyField null and
            // locationReady false, and without this read the label would follow that false.
            if (viewModel != null) {
                locationReadyField = viewModel.locationReady;
            }
            this.updateRegistration(2, locationReadyField);
            if (locationReadyField != null) {
                locationReady = locationReadyField.get();
            }
            if (locationTextDirty != 0x0L) {
                if (locationReady) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x604L) != 0x0L) {
                if (locationReady) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            Resources resources;
            int textId;
            if (locationReady) {
                resources = this.mLocationLabel.getResources();
                textId = 2131755397;
            }
            else {
                resources = this.mLocationLabel.getResources();
                textId = 2131755396;
            }
            locationText = resources.getString(textId);
        }
        else {
            locationText = null;
        }
        long restModeTextDirty = dirtyFlags & 0x200000L;
        String restModeText;
        if (restModeTextDirty != 0x0L) {
            // Same reason as for location. If only userRestricted changed, the 0x640 branch was
            // skipped, so restModeField is null and restMode false until read here.
            if (viewModel != null) {
                restModeField = viewModel.restMode;
            }
            this.updateRegistration(6, restModeField);
            if (restModeField != null) {
                restMode = restModeField.get();
            }
            if (restModeTextDirty != 0x0L) {
                if (restMode) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if (restMode) {
                restModeText = this.mRestModeLabel.getResources().getString(2131755397);
            }
            else {
                restModeText = this.mRestModeLabel.getResources().getString(2131755396);
            }
        }
        else {
            restModeText = null;
        }
        long restModeLabelDirty = dirtyFlags & 0x648L;
        // A restricted user overrides the rest-mode label with a third string. When this mask
        // misses, the text is null, but the setter further down checks the same mask and is
        // skipped.
        if (restModeLabelDirty != 0x0L) {
            if (userRestricted) {
                restModeText = this.mRestModeLabel.getResources().getString(2131755412);
            }
        }
        else {
            restModeText = null;
        }
        long locationLabelDirty = dirtyFlags & 0x60CL;
        // Same override for the location label. The mask 0x60C also covers locationReady, so the
        // label is rewritten whenever the location state changes.
        if (locationLabelDirty != 0x0L) {
            if (userRestricted) {
                locationText = this.mLocationLabel.getResources().getString(2131755412);
            }
        }
        else {
            locationText = null;
        }
        if (locationLabelDirty != 0x0L) {
            TextViewBindingAdapter.setText(this.mLocationLabel, locationText);
        }
        if ((dirtyFlags & 0x601L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mLightVibeLabel, lightVibeText);
            CompoundButtonBindingAdapter.setChecked(this.mLightVibeSwitch, lightVibe);
        }
        if ((dirtyFlags & 0x604L) != 0x0L) {
            // View.setAlpha exists from API level 11; below that, the row keeps its full opacity.
            if (getBuildSdkInt() >= 11) {
                this.mLocationRow.setAlpha(locationAlpha);
            }
            this.mDescriptionText.setVisibility(descriptionVisibility);
            // The switch's checked state comes from locationReady; whether it can be toggled comes
            // from gpsEnabled, set further down.
            CompoundButtonBindingAdapter.setChecked(this.mLocationSwitch, locationReady);
        }
        if ((0x610L & dirtyFlags) != 0x0L && getBuildSdkInt() >= 11) {
            this.mScrollRoot.setAlpha(scrollAlpha);
        }
        // Attaches each listener once. For example, mDividerView gets number 3, so a tap calls
        // toggleLocation, and mDescriptionText gets 4, which calls showStatus.
        if ((0x400L & dirtyFlags) != 0x0L) {
            this.mDividerView.setOnClickListener(this.mCallbackSwitch);
            this.mDescriptionText.setOnClickListener(this.mCallbackDescription);
            this.mDividerTop.setOnClickListener(this.mCallbackRoot);
            this.mDividerBottom.setOnClickListener(this.mCallbackEnable);
        }
        if ((0x680L & dirtyFlags) != 0x0L) {
            // Hands the status int to CircleImageBindings.setResource for mDescriptionText only
            // when statusMessage or the model changed.
            CircleImageBindings.setResource(this.mDescriptionText, statusMessage);
        }
        if ((0x620L & dirtyFlags) != 0x0L) {
            this.mMapCard.setVisibility(warningVisibility);
        }
        if (restModeLabelDirty != 0x0L) {
            TextViewBindingAdapter.setText(this.mRestModeLabel, restModeText);
        }
        if ((0x602L & dirtyFlags) != 0x0L) {
            this.mLocationSwitch.setEnabled(gpsEnabled);
        }
        if ((0x640L & dirtyFlags) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.mRestModeSwitch, restMode);
        }
        if ((dirtyFlags & 0x700L) != 0x0L) {
            this.mRestModeSwitch.setEnabled(sensitivityAdjustable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, field, view-model or invalidate, still waits for a pass.
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400. It replaces any pending bits and still matches every mask, so no view
            // is left out.
            this.dirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the local field id from updateRegistration. An unknown id returns false so no
        // rebind is scheduled; slot 7 is the only one cast to ObservableInt.
        switch (n) {
            default: {
                return false;
            }
            case 8: {
                return this.onChangeViewModelSensitivityAdjustable((ObservableBoolean)o, n2);
            }
            case 7: {
                return this.onChangeViewModelStatusMessage((ObservableInt)o, n2);
            }
            case 6: {
                return this.onChangeViewModelRestMode((ObservableBoolean)o, n2);
            }
            case 5: {
                return this.onChangeViewModelDisconnectedWarning((ObservableBoolean)o, n2);
            }
            case 4: {
                return this.onChangeViewModelEmbraceConnected((ObservableBoolean)o, n2);
            }
            case 3: {
                return this.onChangeViewModelUserRestricted((ObservableBoolean)o, n2);
            }
            case 2: {
                return this.onChangeViewModelLocationReady((ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onChangeViewModelGpsEnabled((ObservableBoolean)o, n2);
            }
            case 0: {
                return this.onChangeViewModelLightVibe((ObservableBoolean)o, n2);
            }
        }
    }

    /**
     * Only property id 0, the whole-value change an ObservableBoolean or ObservableInt reports on
     * set, flags the bit and returns true. Each handler below does the same with its own bit, 0x1
     * up to 0x100.
     */
    private boolean onChangeViewModelLightVibe(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelGpsEnabled(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLocationReady(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserRestricted(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelEmbraceConnected(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDisconnectedWarning(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRestMode(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelStatusMessage(final ObservableInt field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSensitivityAdjustable(final ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        boolean b = true;
        switch (n) {
            case 3: {
                final MyEmbraceViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    b = false;
                }
                if (b) {
                    viewModel.toggleLocation();
                    return;
                }
                break;
            }
            case 2: {
                final MyEmbraceViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    b = false;
                }
                if (b) {
                    viewModel2.toggleLightVibe();
                    return;
                }
                break;
            }
            case 1: {
                final MyEmbraceViewModel viewModel3 = this.viewModel;
                if (viewModel3 == null) {
                    b = false;
                }
                if (b) {
                    viewModel3.toggleRestMode();
                    return;
                }
                break;
            }
            case 4: {
                final MyEmbraceViewModel viewModel4 = this.viewModel;
                if (viewModel4 == null) {
                    b = false;
                }
                if (b) {
                    viewModel4.showStatus();
                    return;
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Variable id 6 is the only one accepted, and it is the same id that setViewModel reports
        // through notifyPropertyChanged.
        if (6 == n) {
            this.setViewModel((MyEmbraceViewModel)o);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final MyEmbraceViewModel viewModel) {
        // 0x200 is in every field-reading mask but not in the click-listener mask. A new model
        // therefore re-reads all nine fields and moves each listener, but reattaches no click
        // handlers.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
}
