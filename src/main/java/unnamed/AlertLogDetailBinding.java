/*
 * Binds an alert-log detail view to one AlertLogViewModel. It covers the date, time, duration,
 * note, calls and accuracy texts, a location map and status, the manual, resolved and unresolved
 * markers, and a review button. setViewModel and the eleven observable fields registered in
 * executeBindings each set a bit in mDirtyFlags. executeBindings takes those bits, reads and
 * re-registers only the fields whose masks match, and then writes the affected views. Some reads
 * are chained: accuracyText is read only while hasLocation is true, and hasCalls only while
 * isAutomatic is true. Clicks on three views reach onItemClick through PositionClickListener,
 * which calls the matching view-model action.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

public class AlertLogDetailBinding extends AlertLogBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 21 to 23 are views found by id rather than bound. The base class receives them as
     * infoLayout, titleText and icon.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_text, 21);
        sViewsWithIds.put(R.id.time_text, 22);
        sViewsWithIds.put(R.id.mute_icon, 23);
    }
    private final TextView mboundView1;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView2;
    private final Button mboundView20;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public AlertLogDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 24-slot array: slots 0 to 20 hold the bound views and slots 21 to 23
        // the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AlertLogDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 11 gives one listener slot per observable model field, local ids 0 to
        // 10, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (com.google.android.gms.maps.MapView) bindings[9]
            , (android.widget.TextView) bindings[22]
            );
        // Tags are cleared on every bound view. icon, infoLayout and titleText are left alone
        // because they were found by id.
        this.container.setTag(null);
        this.headerLayout.setTag(null);
        this.scrollView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mapView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 1);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 2);
        // Runs after the listeners exist, because the first pass attaches them under bit 0x1000.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1000 alone forces every view update, since each view-writing mask in
                // executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a tracked field, the model or the full-rebind bit is still waiting to be
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The model is the only variable this layout takes, so any other id returns false.
        if (6 == variableId) {
            setViewModel((AlertLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AlertLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every field mask. The next pass therefore re-reads all eleven fields
            // from the new model and re-registers them.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the local field id paired with a model field in executeBindings, so
        // a handler's name can differ from the field it tracks. Case 0 is dateText, 1
        // isHighSensitivity, 2 noteText, 3 accuracyText, 4 callsText, 5 durationText, 6 hasCalls,
        // 7 hasLocation, 8 isAutomatic, 9 timeText and 10 isReviewed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeActive((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTime((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeContact((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAddress((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeNotes((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeResolved((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeMuted((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets the bit equal to 1 shifted left by its case number, from 0x1 for
     * case 0 to 0x400 for case 10, and does so only when fieldId is 0. Returning true is what lets
     * the base class schedule a rebind; other ids return false and change nothing.
     */
    private boolean onChangeTitle(ObservableField<String> TitleObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActive(ObservableBoolean ActiveObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives both the note text and the four note-related visibilities in one block.
     */
    private boolean onChangeTime(ObservableField<String> TimeObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContact(ObservableField<String> ContactObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress(ObservableField<String> AddressObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotes(ObservableField<String> NotesObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResolved(ObservableBoolean ResolvedObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in masks 0x1880 and 0x1888, so it refreshes the map visibility, the status text
     * and the accuracy text together.
     */
    private boolean onChangeMuted(ObservableBoolean MutedObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in masks 0x1900 and 0x1940, so it refreshes the manual marker and both resolved
     * views.
     */
    private boolean onChangeSelected(ObservableBoolean SelectedObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> NameObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 appears only in mask 0x1c00, so it changes nothing but the review button's label.
     */
    private boolean onChangeEnabled(ObservableBoolean EnabledObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock lets a field change during this pass
            // set new bits for the next one. The higher bits set below go only on the local copy
            // and are dropped when the method returns.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        // viewModel
        AlertLogViewModel viewModel = mViewModel;
        // viewModel.hasLocation ? viewModel.accuracyText : fallback text
        String accuracyOrDefaultText = null;
        // Each of these locals keeps its default when its block is skipped. Every one is written
        // to a view only under the same mask that computes it, so a default never reaches the
        // screen.
        String viewModelDateText = null;
        String highSensitivityText = null;
        String viewModelNoteText = null;
        int noteMissingVisibility = 0;
        int noteVisibility = 0;
        String viewModelCallsText = null;
        String viewModelDurationText = null;
        int durationVisibility = 0;
        int durationMissingVisibility = 0;
        boolean viewModelHasLocation = false;
        String locationStatusText = null;
        int locationVisibility = 0;
        boolean viewModelIsAutomatic = false;
        int manualVisibility = 0;
        String viewModelTimeText = null;
        String reviewButtonText = null;

        // Mask 0x1fff covers bits 0x1 through 0x1000, so any field change, a new model or a full
        // rebind enters this block.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is dateText, a new model or full rebind. With a null model, null is
            // registered under id 0 and the date text stays null.
            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<String> dateTextField = null;
                if (viewModel != null) {
                    // read viewModel.dateText
                    dateTextField = viewModel.dateText;
                }
                updateRegistration(0, dateTextField);
                if (dateTextField != null) {
                    // read viewModel.dateText.get()
                    viewModelDateText = dateTextField.get();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableBoolean isHighSensitivityField = null;
                if (viewModel != null) {
                    // read viewModel.isHighSensitivity
                    isHighSensitivityField = viewModel.isHighSensitivity;
                }
                updateRegistration(1, isHighSensitivityField);
                // A missing field reads as false, which picks the second of the two strings below.
                boolean viewModelIsHighSensitivity = false;
                if (isHighSensitivityField != null) {
                    viewModelIsHighSensitivity = isHighSensitivityField.get();
                }
                if ((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelIsHighSensitivity) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // Both strings come from mboundView8's Resources by id. Which one is shown depends
                // only on isHighSensitivity.
                highSensitivityText = ((viewModelIsHighSensitivity) ? (mboundView8.getResources().getString(2131755397)) : (mboundView8.getResources().getString(2131755396)));
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField<String> noteTextField = null;
                if (viewModel != null) {
                    // read viewModel.noteText
                    noteTextField = viewModel.noteText;
                }
                updateRegistration(2, noteTextField);
                if (noteTextField != null) {
                    // read viewModel.noteText.get()
                    viewModelNoteText = noteTextField.get();
                }
                // Example: a null noteText makes mboundView16 and 17 VISIBLE and mboundView18 and
                // 19 GONE. Any non-null text swaps them and puts the text into 19.
                boolean viewModelNoteTextJavaLangObjectNull = ((viewModelNoteText) == (null));
                boolean viewModelNoteTextJavaLangObjectNotNull = (viewModelNoteText != null);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelNoteTextJavaLangObjectNull) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelNoteTextJavaLangObjectNotNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                noteMissingVisibility = ((viewModelNoteTextJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                noteVisibility = ((viewModelNoteTextJavaLangObjectNotNull) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1810 is callsText, a new model or full rebind. The text is written into
            // mboundView5.
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField<String> callsTextField = null;
                if (viewModel != null) {
                    // read viewModel.callsText
                    callsTextField = viewModel.callsText;
                }
                updateRegistration(4, callsTextField);
                if (callsTextField != null) {
                    // read viewModel.callsText.get()
                    viewModelCallsText = callsTextField.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableField<String> durationTextField = null;
                if (viewModel != null) {
                    // read viewModel.durationText
                    durationTextField = viewModel.durationText;
                }
                updateRegistration(5, durationTextField);
                if (durationTextField != null) {
                    // read viewModel.durationText.get()
                    viewModelDurationText = durationTextField.get();
                }
                // Duration follows the note logic. A null text shows mboundView11 and 12 and hides
                // 13 and 14; a non-null text shows 13 and 14 and puts the text into 14.
                boolean viewModelDurationTextJavaLangObjectNotNull = (viewModelDurationText != null);
                boolean viewModelDurationTextJavaLangObjectNull = ((viewModelDurationText) == (null));
                if ((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelDurationTextJavaLangObjectNotNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelDurationTextJavaLangObjectNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                durationVisibility = ((viewModelDurationTextJavaLangObjectNotNull) ? (View.VISIBLE) : (View.GONE));
                durationMissingVisibility = ((viewModelDurationTextJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            // Also runs on accuracyText (0x8) even though it reads hasLocation. The accuracy text
            // below is read only when this block sets 0x40000000, so a contact change has to pass
            // through here. Example: with hasLocation true, an accuracyText change gives 0x8, this
            // block sets 0x40000000 and the new contact is read.
            if ((dirtyFlags & 0x1888L) != 0) {
                ObservableBoolean hasLocationField = null;
                if (viewModel != null) {
                    // read viewModel.hasLocation
                    hasLocationField = viewModel.hasLocation;
                }
                // Re-registering id 7 on each pass moves the listener onto the current model's
                // hasLocation field.
                updateRegistration(7, hasLocationField);
                // A missing field reads as false, which leads to the no-location branch and the
                // fallback accuracy string.
                if (hasLocationField != null) {
                    viewModelHasLocation = hasLocationField.get();
                }
                if ((dirtyFlags & 0x1888L) != 0) {
                    if(viewModelHasLocation) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // Status text and map visibility depend on hasLocation alone, so an accuracyText
                // change leaves them as they are.
                if ((dirtyFlags & 0x1880L) != 0) {
                    if(viewModelHasLocation) {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    // Both status strings come from mboundView6's Resources by id. The map is GONE
                    // without a location and VISIBLE with one.
                    locationStatusText = ((viewModelHasLocation) ? (mboundView6.getResources().getString(2131755348)) : (mboundView6.getResources().getString(2131755347)));
                    locationVisibility = ((viewModelHasLocation) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // Also runs on hasCalls (0x40), because the resolved views depend on isAutomatic as
            // well, so both are read again together.
            if ((dirtyFlags & 0x1940L) != 0) {
                ObservableBoolean isAutomaticField = null;
                if (viewModel != null) {
                    // read viewModel.isAutomatic
                    isAutomaticField = viewModel.isAutomatic;
                }
                // Registered under id 8 so that later isAutomatic changes come back as bit 0x100.
                updateRegistration(8, isAutomaticField);
                if (isAutomaticField != null) {
                    viewModelIsAutomatic = isAutomaticField.get();
                }
                if ((dirtyFlags & 0x1940L) != 0) {
                    if(viewModelIsAutomatic) {
                            // These two bits are set only for an automatic alert. Together they
                            // make up the 0x5000000 test that gates reading hasCalls below.
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // 0x1900 covers isAutomatic, a new model and full rebind but not hasCalls, so a
                // hasCalls change leaves the manual marker as it is.
                if ((dirtyFlags & 0x1900L) != 0) {
                    // read !(viewModel.isAutomatic)
                    boolean viewModelIsAutomaticN = !(viewModelIsAutomatic);
                    if ((dirtyFlags & 0x1900L) != 0) {
                        if(viewModelIsAutomaticN) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // Example: isAutomatic false gives manualVisibility VISIBLE for mboundView3,
                    // and true gives GONE.
                    manualVisibility = ((viewModelIsAutomaticN) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // 0x1a00 is timeText, a new model or full rebind. The text goes to mboundView2.
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<String> timeTextField = null;
                if (viewModel != null) {
                    // read viewModel.timeText
                    timeTextField = viewModel.timeText;
                }
                updateRegistration(9, timeTextField);
                if (timeTextField != null) {
                    // read viewModel.timeText.get()
                    viewModelTimeText = timeTextField.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableBoolean isReviewedField = null;
                if (viewModel != null) {
                    // read viewModel.isReviewed
                    isReviewedField = viewModel.isReviewed;
                }
                updateRegistration(10, isReviewedField);
                // A missing isReviewed field reads as false, which picks the second label.
                boolean viewModelIsReviewed = false;
                if (isReviewedField != null) {
                    viewModelIsReviewed = isReviewedField.get();
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModelIsReviewed) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Both labels come from mboundView20's Resources by id. The button keeps its click
                // listener whichever label it shows.
                reviewButtonText = ((viewModelIsReviewed) ? (mboundView20.getResources().getString(2131755252)) : (mboundView20.getResources().getString(2131755216)));
            }
        }
        // the accuracy text is only read while a location is present
        String viewModelAccuracyText = null;
        // 0x40000000 is set above only when hasLocation is true. Without a location, accuracyText
        // is neither read nor given its local field id 3.
        if ((dirtyFlags & 0x40000000L) != 0) {
            ObservableField<String> accuracyTextField = null;
            if (viewModel != null) {
                // read viewModel.accuracyText
                accuracyTextField = viewModel.accuracyText;
            }
            // Id 3 is updated only on this path. While hasLocation is false, the registration from
            // an earlier pass is left as it was.
            updateRegistration(3, accuracyTextField);
            if (accuracyTextField != null) {
                viewModelAccuracyText = accuracyTextField.get();
            }
        }
        // the resolved flag is only read while the alert is automatic
        boolean viewModelHasCalls = false;
        // Both stay false when the block below is skipped, which happens for any manual alert.
        boolean showUnresolved = false;
        // True only when isAutomatic was read as true on this pass, so hasCalls is only read for
        // automatic alerts.
        if ((dirtyFlags & 0x5000000L) != 0) {
            ObservableBoolean hasCallsField = null;
            if (viewModel != null) {
                // read viewModel.hasCalls
                hasCallsField = viewModel.hasCalls;
            }
            // Id 6 is registered only on this path, so hasCalls is listened to once an automatic
            // alert has been bound.
            updateRegistration(6, hasCallsField);
            if (hasCallsField != null) {
                viewModelHasCalls = hasCallsField.get();
            }
            // The unresolved view shows only for an automatic alert whose hasCalls is false.
            showUnresolved = (dirtyFlags & 0x1000000L) != 0 && !viewModelHasCalls;
        }
        // Example: an automatic alert with hasCalls false gives unresolved VISIBLE and resolved
        // GONE, and with hasCalls true gives the reverse.
        int unresolvedVisibility = 0;
        int resolvedVisibility = 0;
        if ((dirtyFlags & 0x1940L) != 0) {
            // A manual alert hides both the resolved and the unresolved view, whatever hasCalls
            // holds. Example: isAutomatic false with hasCalls true gives both GONE.
            if (!viewModelIsAutomatic) {
                showUnresolved = false;
            }
            if (!viewModelIsAutomatic) {
                viewModelHasCalls = false;
            }
            if ((dirtyFlags & 0x1940L) != 0) {
                if(showUnresolved) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x1940L) != 0) {
                if(viewModelHasCalls) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            unresolvedVisibility = ((showUnresolved) ? (View.VISIBLE) : (View.GONE));
            resolvedVisibility = ((viewModelHasCalls) ? (View.VISIBLE) : (View.GONE));
        }
        // With hasLocation false the fallback string is shown even if accuracyText holds a value.
        if ((dirtyFlags & 0x1888L) != 0) {
            if (viewModelHasLocation) {
                accuracyOrDefaultText = viewModelAccuracyText;
            }
            else {
                accuracyOrDefaultText = mboundView7.getResources().getString(2131755396);
            }
        }
        // Listeners are attached only on a full rebind, so a new model reuses them. They read
        // mViewModel at click time, so they need no rebinding.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.container.setOnClickListener(mCallback5);
            this.headerLayout.setOnClickListener(mCallback4);
            this.mboundView20.setOnClickListener(mCallback3);
        }
        // Views are written only after every value is computed, and each write uses the same mask
        // as the value it writes.
        if ((dirtyFlags & 0x1880L) != 0) {
            this.mapView.setVisibility(locationVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, locationStatusText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDateText);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.mboundView11.setVisibility(durationMissingVisibility);
            this.mboundView12.setVisibility(durationMissingVisibility);
            this.mboundView13.setVisibility(durationVisibility);
            TextViewBindingAdapter.setText(this.mboundView14, viewModelDurationText);
            this.mboundView14.setVisibility(durationVisibility);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            this.mboundView16.setVisibility(noteMissingVisibility);
            this.mboundView17.setVisibility(noteMissingVisibility);
            this.mboundView18.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.mboundView19, viewModelNoteText);
            this.mboundView19.setVisibility(noteVisibility);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTimeText);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, reviewButtonText);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            this.mboundView3.setVisibility(manualVisibility);
        }
        // mboundView5 takes its visibility here and its text under 0x1810 below, so the calls text
        // and the resolved state share one view.
        if ((dirtyFlags & 0x1940L) != 0) {
            this.mboundView4.setVisibility(unresolvedVisibility);
            this.mboundView5.setVisibility(resolvedVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelCallsText);
        }
        if ((dirtyFlags & 0x1888L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, accuracyOrDefaultText);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, highSensitivityText);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        AlertLogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the current model at click time, so a click with a null model does nothing.
        // sourceId is the id each PositionClickListener got in the constructor.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleFalsePositive();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel
                if (viewModelJavaLangObjectNull) {



                    viewModel.openDurationEditor();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel
                if (viewModelJavaLangObjectNull) {



                    viewModel.openNoteEditor();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dateText
        flag 1 (0x2L): viewModel.isHighSensitivity
        flag 2 (0x4L): viewModel.noteText
        flag 3 (0x8L): viewModel.accuracyText
        flag 4 (0x10L): viewModel.callsText
        flag 5 (0x20L): viewModel.durationText
        flag 6 (0x40L): viewModel.hasCalls
        flag 7 (0x80L): viewModel.hasLocation
        flag 8 (0x100L): viewModel.isAutomatic
        flag 9 (0x200L): viewModel.timeText
        flag 10 (0x400L): viewModel.isReviewed
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
