/*
 * Binds a layout to a MoreViewModel. It copies the firstName, lastName, email and photoFile fields
 * of the model's profile, and the model's title and plan-name fields, into text and image views,
 * and it sends row taps back to model methods. onFieldChange sets one bit of dirtyFlags per
 * observed field, while setViewModel and invalidateAll set the higher bits 0x100 and 0x200.
 * executeBindings later takes and clears those bits, re-reads only the fields whose masks match,
 * moves listeners onto the fields it reads, and writes only the views those masks guard. Each
 * clickable row holds a PositionClickListener whose number selects a case in onItemClick.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.MoreViewModel;

import java.io.File;
import android.databinding.ObservableField;

public class MoreViewBinding extends FragmentMoreBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs view ids with slot indices 13 to 25 of the array that mapBindings returns; the private
     * constructor casts exactly those slots into the parent's view fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131362027, 13);
        MoreViewBinding.sViewsWithIds.put(2131362346, 14);
        MoreViewBinding.sViewsWithIds.put(2131362031, 15);
        MoreViewBinding.sViewsWithIds.put(2131362147, 16);
        MoreViewBinding.sViewsWithIds.put(2131362344, 17);
        MoreViewBinding.sViewsWithIds.put(2131362029, 18);
        MoreViewBinding.sViewsWithIds.put(2131362347, 19);
        MoreViewBinding.sViewsWithIds.put(2131362032, 20);
        MoreViewBinding.sViewsWithIds.put(2131362345, 21);
        MoreViewBinding.sViewsWithIds.put(2131362030, 22);
        MoreViewBinding.sViewsWithIds.put(2131362343, 23);
        MoreViewBinding.sViewsWithIds.put(2131362028, 24);
        MoreViewBinding.sViewsWithIds.put(2131362356, 25);
    }

    /**
     * One listener per clickable row. Each is created once in the constructor and attached only on
     * a pass where bit 0x200 is set; the number it carries is what onItemClick switches on.
     */
    private final View.OnClickListener mCallbackAbout;
    private final View.OnClickListener mCallbackFeedback;
    private final View.OnClickListener mCallbackLicenses;
    private final View.OnClickListener mCallbackPrivacy;
    private final View.OnClickListener mCallbackRoot;
    private final View.OnClickListener mCallbackSupport;
    private final View.OnClickListener mCallbackTerms;
    private final RelativeLayout mItemAbout;
    private final RelativeLayout mItemFeedback;
    private final RelativeLayout mItemLicenses;
    private final RelativeLayout mItemPrivacy;
    private final RelativeLayout mItemRoot;
    private final RelativeLayout mItemSupport;
    private final RelativeLayout mItemTerms;
    private final TextView mLabelText;
    private final TextView mSubtitleText;
    private final TextView mTitleText;
    /**
     * Pending-change bits. Bits 0 to 7 match the local field ids used by updateRegistration and
     * onFieldChange, 0x100 marks a new view model and 0x200 a full invalidate. Every read and
     * write holds this object's lock, so a flag set while a pass runs is not lost.
     */
    private long dirtyFlags;

    public MoreViewBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Asks mapBindings for 26 slots (indices 0 to 25) over the inflated view tree, then hands
        // the filled array to the private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 26, MoreViewBinding.sIncludes, MoreViewBinding.sViewsWithIds));
    }

    private MoreViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] i) {
        // The 8 passed to the parent is the number of local field ids, 0 to 7, that this binding
        // can observe.
        super(dataBindingComponent, view, 8, (CircleImageView) i[2], (ImageView) i[13], (ImageView) i[24], (ImageView) i[18], (ImageView) i[22], (ImageView) i[15], (ImageView) i[20], (LinearLayout) i[0], (TextView) i[16], (ImageView) i[23], (ImageView) i[17], (ImageView) i[21], (ImageView) i[14], (ImageView) i[19], (TextView) i[25], (TextView) i[11]);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with 0x200 alone.
        this.dirtyFlags = -1L;
        this.mProfileImage.setTag(null);
        this.mEditIcon.setTag(null);
        (this.mItemRoot = (RelativeLayout) i[1]).setTag(null);
        (this.mItemAbout = (RelativeLayout) i[10]).setTag(null);
        (this.mItemFeedback = (RelativeLayout) i[12]).setTag(null);
        (this.mTitleText = (TextView) i[3]).setTag(null);
        (this.mSubtitleText = (TextView) i[4]).setTag(null);
        (this.mItemLicenses = (RelativeLayout) i[5]).setTag(null);
        (this.mLabelText = (TextView) i[6]).setTag(null);
        (this.mItemPrivacy = (RelativeLayout) i[7]).setTag(null);
        (this.mItemTerms = (RelativeLayout) i[8]).setTag(null);
        (this.mItemSupport = (RelativeLayout) i[9]).setTag(null);
        this.mHeaderText.setTag(null);
        // Links the root view to this binding so the binding can be found again from that view.
        this.setRootTag(view);
        // The numbers 1 to 7 select a case in onItemClick. For example, mCallbackAbout carries 1,
        // so a tap on mItemRoot, which gets that listener, ends in onPhoneClicked.
        this.mCallbackSupport = new PositionClickListener(this, 6);
        this.mCallbackTerms = new PositionClickListener(this, 5);
        this.mCallbackPrivacy = new PositionClickListener(this, 4);
        this.mCallbackLicenses = new PositionClickListener(this, 3);
        this.mCallbackFeedback = new PositionClickListener(this, 2);
        this.mCallbackAbout = new PositionClickListener(this, 1);
        this.mCallbackRoot = new PositionClickListener(this, 7);
        // Schedules the first pass. With only 0x200 set, every mask in executeBindings matches, so
        // all views are filled and all listeners are attached.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Take and clear under the lock, so a change flagged during this pass sets fresh bits and
        // triggers another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MoreViewModel viewModel = this.viewModel;
        String labelText = null;
        String titleText;
        String subtitleText;
        File image;
        String headerText;
        // Each bit of dirtyFlags marks one observed field; 0x200 means the click listeners are still unset.
        if ((dirtyFlags & 0x3FFL) != 0x0L) {
            // 0x33F joins bits 0 to 5 with 0x100 and 0x200. The profile object is re-read whenever
            // one of its fields, the field holding it, or the view model changes.
            if ((dirtyFlags & 0x33FL) != 0x0L) {
                ObservableField<EditProfileViewModel> profile;
                if (viewModel != null) {
                    profile = viewModel.getProfile();
                }
                else {
                    profile = null;
                }
                // Moves the slot-3 listener onto the current profile field, or drops it when that
                // field is null, so a later set on it flags 0x8 through onFieldChange.
                this.updateRegistration(3, profile);
                EditProfileViewModel profileInfo;
                if (profile != null) {
                    profileInfo = profile.get();
                }
                else {
                    profileInfo = null;
                }
                // Observes the profile object itself in slot 5. A new profile object brings new
                // inner fields, so 0x8 and 0x20 are part of every inner mask below.
                this.updateRegistration(5, profileInfo);
                // 0x32B is title 0x1, subtitle 0x2, profile field 0x8, profile object 0x20, 0x100
                // and 0x200. For example, a set on lastName flags 0x2, which matches here but not
                // 0x32C or 0x338, so only the title view is rewritten.
                if ((dirtyFlags & 0x32BL) != 0x0L) {
                    ObservableField<String> title;
                    ObservableField<String> subtitle;
                    if (profileInfo != null) {
                        title = profileInfo.firstName;
                        subtitle = profileInfo.lastName;
                    }
                    else {
                        title = null;
                        subtitle = null;
                    }
                    this.updateRegistration(0, title);
                    this.updateRegistration(1, subtitle);
                    String titleValue = title != null ? title.get() : null;
                    String subtitleValue = subtitle != null ? subtitle.get() : null;
                    // Formats a string resource with both values as arguments. When profileInfo is
                    // null, both arguments are null and are still passed in.
                    titleText = this.mTitleText.getResources().getString(2131755608, titleValue, subtitleValue);
                }
                else {
                    titleText = null;
                }
                if ((dirtyFlags & 0x32CL) != 0x0L) {
                    ObservableField<String> label;
                    if (profileInfo != null) {
                        label = profileInfo.email;
                    }
                    else {
                        label = null;
                    }
                    // The email field is watched in slot 2, so only its own bit 0x4 plus the
                    // profile and model bits rebuild the subtitle.
                    this.updateRegistration(2, label);
                    if (label != null) {
                        subtitleText = label.get();
                    }
                    else {
                        subtitleText = null;
                    }
                }
                else {
                    subtitleText = null;
                }
                if ((dirtyFlags & 0x338L) != 0x0L) {
                    ObservableField<File> imageField;
                    if (profileInfo != null) {
                        imageField = profileInfo.photoFile;
                    }
                    else {
                        imageField = null;
                    }
                    // photoFile is watched in slot 4; a set on it flags 0x10, which only the 0x338
                    // masks include.
                    this.updateRegistration(4, imageField);
                    if (imageField != null) {
                        image = imageField.get();
                    }
                    else {
                        image = null;
                    }
                }
                else {
                    image = null;
                }
            }
            else {
                titleText = null;
                subtitleText = null;
                image = null;
            }
            // 0x340 covers slot 6, the model's title field, plus the view-model and invalidate
            // bits; it does not depend on the profile.
            if ((dirtyFlags & 0x340L) != 0x0L) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                else {
                    viewModelTitle = null;
                }
                this.updateRegistration(6, viewModelTitle);
                if (viewModelTitle != null) {
                    headerText = viewModelTitle.get();
                }
                else {
                    headerText = null;
                }
            }
            else {
                headerText = null;
            }
            // The plan-name field sits in slot 7. When this mask misses, labelText keeps its null
            // start value, but the label setter below uses the same mask and is skipped too.
            if ((dirtyFlags & 0x380L) != 0x0L) {
                ObservableField<String> planName;
                if (viewModel != null) {
                    planName = viewModel.getPlanName();
                }
                else {
                    planName = null;
                }
                this.updateRegistration(7, planName);
                if (planName != null) {
                    labelText = planName.get();
                }
            }
        }
        else {
            // No observed bit is set here. Every setter below is guarded by a mask inside 0x3FF,
            // so none of these nulls reaches a view.
            labelText = null;
            titleText = null;
            subtitleText = null;
            image = null;
            headerText = null;
        }
        // Uses the same mask as the photoFile read. A null image reaching the view therefore means
        // the field or the profile was null, not that the read was skipped.
        if ((dirtyFlags & 0x338L) != 0x0L) {
            CircleImageBindings.setImageFile(this.mProfileImage, image);
        }
        if ((0x200L & dirtyFlags) != 0x0L) {
            // Each row gets one listener, and the number inside it decides the action. For
            // example, mItemSupport gets mCallbackTerms, which carries 5, so a tap calls
            // onPasswordClicked.
            this.mItemRoot.setOnClickListener(this.mCallbackAbout);
            this.mItemAbout.setOnClickListener(this.mCallbackSupport);
            this.mItemFeedback.setOnClickListener(this.mCallbackRoot);
            this.mItemLicenses.setOnClickListener(this.mCallbackFeedback);
            this.mItemPrivacy.setOnClickListener(this.mCallbackLicenses);
            this.mItemTerms.setOnClickListener(this.mCallbackPrivacy);
            this.mItemSupport.setOnClickListener(this.mCallbackTerms);
        }
        if ((0x32BL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mTitleText, titleText);
        }
        if ((0x32CL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mSubtitleText, subtitleText);
        }
        if ((0x380L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mLabelText, labelText);
        }
        if ((dirtyFlags & 0x340L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mHeaderText, headerText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the view-model or invalidate bit, still waits for a
            // pass.
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so earlier pending bits are dropped; 0x200 alone still
            // matches every mask, so no view is left out.
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the local field id given to updateRegistration, and n2 is the property id reported
        // by the observable. An unknown n returns false, so no rebind is scheduled.
        switch (n) {
            default: {
                return false;
            }
            case 7: {
                return this.onChangeViewModelHint((ObservableField<String>)o, n2);
            }
            case 6: {
                return this.onChangeViewModelVersion((ObservableField<String>)o, n2);
            }
            case 5: {
                return this.onChangeItemInfo((EditProfileViewModel)o, n2);
            }
            case 4: {
                return this.onChangeViewModelImage((ObservableField<File>)o, n2);
            }
            case 3: {
                return this.onChangeViewModelItem((ObservableField<EditProfileViewModel>)o, n2);
            }
            case 2: {
                return this.onChangeViewModelLabel((ObservableField<String>)o, n2);
            }
            case 1: {
                return this.onChangeViewModelSubtitle((ObservableField<String>)o, n2);
            }
            case 0: {
                return this.onChangeViewModelTitle((ObservableField<String>)o, n2);
            }
        }
    }

    /**
     * Only property id 0, the whole-value change an ObservableField reports on set, flags bit 0x1
     * and returns true. Any other property id is ignored. The other handlers below follow the same
     * rule with their own bit.
     */
    private boolean onChangeViewModelTitle(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelItem(final ObservableField<EditProfileViewModel> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImage(final ObservableField<File> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * For the profile object, a change reported under a specific property id other than 0 does not
     * flag 0x20; only a whole-object notification does.
     */
    private boolean onChangeItemInfo(final EditProfileViewModel profileInfo, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVersion(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHint(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        boolean b = true;
        switch (n) {
            case 1: {
                final MoreViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    b = false;
                }
                if (b) {
                    viewModel.onPhoneClicked();
                    return;
                }
                break;
            }
            case 2: {
                final MoreViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    b = false;
                }
                if (b) {
                    viewModel2.onAboutClicked();
                    return;
                }
                break;
            }
            case 3: {
                final MoreViewModel viewModel3 = this.viewModel;
                if (viewModel3 == null) {
                    b = false;
                }
                if (b) {
                    viewModel3.onEmailClicked();
                    return;
                }
                break;
            }
            case 4: {
                final MoreViewModel viewModel4 = this.viewModel;
                if (viewModel4 == null) {
                    b = false;
                }
                if (b) {
                    viewModel4.onLogoutClicked();
                    return;
                }
                break;
            }
            case 5: {
                final MoreViewModel viewModel5 = this.viewModel;
                if (viewModel5 == null) {
                    b = false;
                }
                if (b) {
                    viewModel5.onPasswordClicked();
                    return;
                }
                break;
            }
            case 6: {
                final MoreViewModel viewModel6 = this.viewModel;
                if (viewModel6 == null) {
                    b = false;
                }
                if (b) {
                    viewModel6.onTermsClicked();
                    return;
                }
                break;
            }
            case 7: {
                final MoreViewModel viewModel7 = this.viewModel;
                if (viewModel7 == null) {
                    b = false;
                }
                if (b) {
                    viewModel7.onHelpClicked();
                    return;
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Variable id 6 is the only one this binding accepts. Any other id returns false, telling
        // the caller it was not handled.
        if (6 == n) {
            this.setViewModel((MoreViewModel)o);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final MoreViewModel viewModel) {
        // Stores the model first, then flags 0x100 under the lock. 0x100 is in every field-reading
        // mask of executeBindings, so the next pass re-reads all fields from the new model and
        // moves the listeners off the old model's fields.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is requested.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
}
