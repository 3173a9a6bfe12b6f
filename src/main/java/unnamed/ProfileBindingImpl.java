/*
 * Binds a profile view model to a screen showing an avatar, names, email, phone, two
 * resource-chosen texts and a loading indicator. The model's loading flag and its profileState
 * field are read directly, and profileState holds an EditProfileViewModel whose observable fields
 * feed most views. Changes therefore arrive at two levels: replacing the inner object, or changing
 * one of its fields. Each observable reports through onFieldChange into one bit of mDirtyFlags,
 * and executeBindings takes the bits, recomputes only the affected values, re-registers their
 * observers and applies them to the views. setProfileViewModel and invalidateAll add bits of their
 * own and request a rebind.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class ProfileBindingImpl extends AbstractProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Three view ids map to slots 12, 13 and 14, the views handed to the base class as nameText,
     * bioText and contentLayout. Together with the tagged views they fill all 15 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(2131361972, 12);
        sViewsWithIds.put(2131362143, 13);
        sViewsWithIds.put(2131361870, 14);
    }

    /**
     * mboundView10 and mboundView11 both take the loading visibility computed in executeBindings.
     */
    private final RelativeLayout mboundView10;

    private final TextView mboundView11;

    private final TextView mboundView2;

    private final TextView mboundView3;

    private final TextView mboundView4;

    private final TextView mboundView5;

    private final ImageView mboundView6;

    /**
     * mboundView7 and mboundView9 share one visibility derived from the isUsUser flag.
     */
    private final RelativeLayout mboundView7;

    private final TextView mboundView8;

    private final TextView mboundView9;

    /**
     * Bit layout: 0x1 phoneVerified, 0x2 firstName, 0x4 lastName, 0x8 loading, 0x10
     * clinicalTrialAgreed, 0x20 formattedNumber, 0x40 email, 0x80 profileState, 0x100 isUsUser,
     * 0x200 photoFile, 0x400 the inner EditProfileViewModel, 0x800 view model, 0x1000 full rebind.
     * The low eleven bits are local field ids 0 to 10 as powers of two; for example, id 9 gives
     * 0x200. Bits above 0x1000 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots, 0 to 14: slot 0 is the scroll view, 1 the avatar, 2 to 11 the other bound
        // text views, image and layouts, and 12 to 14 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observable local fields, matching cases 0 to 10 in onFieldChange.
        super(bindingComponent, root, 11
                , (LinearLayout) bindings[14]
                , (CircleImageView) bindings[1]
                , (TextView) bindings[12]
                , (ScrollView) bindings[0]
                , (TextView) bindings[13]
        );
        // Each view reached by its tag has that tag cleared; the three id-mapped views in slots 12
        // to 14 are left as they are.
        avatarImage.setTag(null);
        scrollView.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);

        setRootTag(root);

        // Schedules the first full binding so every view is filled from the model, or from
        // defaults if none is set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 0x1000, so this single bit forces
            // every value to be recomputed and every view to be set.
            mDirtyFlags = 0x1000L;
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
        // Only variable id 6 is handled; other ids return false.
        if (6 == variableId) {
            setProfileViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(ProfileViewModel ProfileViewModel) {
        this.mProfileViewModel = ProfileViewModel;
        synchronized (this) {
            // 0x800 is in every mask, so a new model refreshes every view, including the loading
            // indicator.
            mDirtyFlags |= 0x800L;
        }
        // Observers of this binding are told that variable 6 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot passed to updateRegistration: 0 phoneVerified, 1 firstName,
        // 2 lastName, 3 loading, 4 clinicalTrialAgreed, 5 formattedNumber, 6 email, 7
        // profileState, 8 isUsUser, 9 photoFile, 10 the EditProfileViewModel held in profileState.
        switch (localFieldId) {
        case 0 :
            return onChangeIsVerified((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeFirstName((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeLastName((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeLoading((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeIsPublic((ObservableBoolean) object, fieldId);
        case 5 :
            return onChangePhone((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeEmail((ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeProfileState((ObservableField<EditProfileViewModel>) object, fieldId);
        case 8 :
            return onChangeIsUsUser((ObservableBoolean) object, fieldId);
        case 9 :
            return onChangeAvatarFile((ObservableField<File>) object, fieldId);
        case 10 :
            return onChangeSettings((EditProfileViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsVerified(ObservableBoolean IsVerified, int fieldId) {
        // Only field id 0, a whole-value change, sets the bit; other ids return false. Every
        // handler below follows the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstName(ObservableField<String> FirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLastName(ObservableField<String> LastName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPublic(ObservableBoolean IsPublic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhone(ObservableField<String> Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmail(ObservableField<String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileState(ObservableField<EditProfileViewModel> ProfileState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsUsUser(ObservableBoolean IsUsUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarFile(ObservableField<File> AvatarFile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettings(EditProfileViewModel Settings, int fieldId) {
        // Field id 0 here means the whole EditProfileViewModel reported a change. Since 0x400 is
        // in every mask for its fields, all views fed from it refresh, while the loading mask
        // 0x1808 does not include it.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a change that arrives mid-pass set a new
        // bit for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrorix.embrace.alert.viewmodel.ProfileViewModel profileViewModel = mProfileViewModel;
        int loadingVisibility = 0;
        int settingsPhoneVerifiedVisibility = 0;
        java.lang.String settingsFirstNameGet = null;
        java.lang.String settingsLastNameGet = null;
        java.io.File avatarFileGet = null;
        int isUsUserVisibility = 0;
        java.lang.String settingsFormattedPhoneGet = null;
        java.lang.String isPublicText = null;
        java.lang.String settingsEmailGet = null;

        // 0x1fff covers the thirteen input bits; bits above that are added to the local copy later
        // in this pass.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // 0x1808 is full rebind, model and loading, the only inputs the loading value depends
            // on. A firstName change (0x2), for example, skips this block.
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableBoolean loading = null;
                boolean loadingGet = false;

                    if (profileViewModel != null) {
                        // read ProfileViewModel.loading
                        loading = profileViewModel.loading;
                    }
                    // Registering under slot 3, or registering null when there is no model, routes
                    // later loading changes to case 3.
                    updateRegistration(3, loading);

                    if (loading != null) {
                        loadingGet = loading.get();
                    }
                if((dirtyFlags & 0x1808L) != 0) {
                    if(loadingGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // True shows mboundView10 and mboundView11. False or a null model hides both
                    // with GONE, which also removes them from layout.
                    loadingVisibility = ((loadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1ff7 is every input bit except loading (0x8), so any change to the model,
            // profileState, the inner object or one of its fields re-reads profileState here.
            if ((dirtyFlags & 0x1ff7L) != 0) {
                ObservableField<EditProfileViewModel> profileState = null;
                EditProfileViewModel settings = null;

                    if (profileViewModel != null) {
                        // read ProfileViewModel.profileState
                        profileState = profileViewModel.profileState;
                    }
                    // profileState is re-registered under slot 7, and its current value under slot
                    // 10, on each pass through this block, so both slots follow the objects in use
                    // now, even after the inner object is replaced.
                    updateRegistration(7, profileState);

                    if (profileState != null) {
                        settings = profileState.get();
                    }
                    updateRegistration(10, settings);

                // Each inner-field mask is 0x1c80 (full rebind, model, inner object, profileState)
                // plus that field's own bit, here 0x1. A phoneVerified change alone gives 0x1,
                // which matches only this block and the mboundView6 update at the end.
                if ((dirtyFlags & 0x1c81L) != 0) {
                    ObservableBoolean settingsPhoneVerified = null;
                    boolean settingsPhoneVerifiedGet = false;

                        if (settings != null) {
                            settingsPhoneVerified = settings.phoneVerified;
                        }
                        updateRegistration(0, settingsPhoneVerified);

                        if (settingsPhoneVerified != null) {
                            settingsPhoneVerifiedGet = settingsPhoneVerified.get();
                        }
                    if((dirtyFlags & 0x1c81L) != 0) {
                        if(settingsPhoneVerifiedGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                        // A null inner object or flag counts as false, so the image in mboundView6
                        // is hidden with GONE.
                        settingsPhoneVerifiedVisibility = ((settingsPhoneVerifiedGet) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x1c82L) != 0) {
                    ObservableField<java.lang.String> settingsFirstName = null;

                        if (settings != null) {
                            settingsFirstName = settings.firstName;
                        }
                        updateRegistration(1, settingsFirstName);

                        if (settingsFirstName != null) {
                            settingsFirstNameGet = settingsFirstName.get();
                        }
                }
                if ((dirtyFlags & 0x1c84L) != 0) {
                    ObservableField<java.lang.String> settingsLastName = null;

                        if (settings != null) {
                            settingsLastName = settings.lastName;
                        }
                        updateRegistration(2, settingsLastName);

                        if (settingsLastName != null) {
                            settingsLastNameGet = settingsLastName.get();
                        }
                }
                // Mask 0x1c90 adds bit 0x10, the clinicalTrialAgreed slot; the resulting text goes
                // to mboundView8.
                if ((dirtyFlags & 0x1c90L) != 0) {
                    ObservableBoolean settingsIsPublic = null;
                    boolean settingsIsPublicGet = false;

                        if (settings != null) {
                            settingsIsPublic = settings.clinicalTrialAgreed;
                        }
                        updateRegistration(4, settingsIsPublic);

                        if (settingsIsPublic != null) {
                            settingsIsPublicGet = settingsIsPublic.get();
                        }
                    if((dirtyFlags & 0x1c90L) != 0) {
                        if(settingsIsPublicGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // the text comes from one of two string resources
                    Resources resources;
                    int stringId;
                    // A true flag selects the first of the two resource ids. A null inner object
                    // or null flag stays false and selects the second.
                    if (settingsIsPublicGet) {
                        resources = this.mboundView8.getResources();
                        stringId = 2131755605;
                    }
                    else {
                        resources = this.mboundView8.getResources();
                        stringId = 2131755604;
                    }
                    isPublicText = resources.getString(stringId);
                }
                if ((dirtyFlags & 0x1ca0L) != 0) {
                    ObservableField<java.lang.String> settingsFormattedPhone = null;

                        if (settings != null) {
                            settingsFormattedPhone = settings.formattedNumber;
                        }
                        updateRegistration(5, settingsFormattedPhone);

                        if (settingsFormattedPhone != null) {
                            settingsFormattedPhoneGet = settingsFormattedPhone.get();
                        }
                }
                if ((dirtyFlags & 0x1cc0L) != 0) {
                    ObservableField<java.lang.String> settingsEmail = null;

                        if (settings != null) {
                            settingsEmail = settings.email;
                        }
                        updateRegistration(6, settingsEmail);

                        if (settingsEmail != null) {
                            settingsEmailGet = settingsEmail.get();
                        }
                }
                // Mask 0x1d80 adds bit 0x100 for isUsUser on top of the shared 0x1c80.
                if ((dirtyFlags & 0x1d80L) != 0) {
                    ObservableBoolean settingsIsUsUser = null;
                    boolean settingsIsUsUserGet = false;

                        if (settings != null) {
                            settingsIsUsUser = settings.isUsUser;
                        }
                        updateRegistration(8, settingsIsUsUser);

                        if (settingsIsUsUser != null) {
                            settingsIsUsUserGet = settingsIsUsUser.get();
                        }
                    if((dirtyFlags & 0x1d80L) != 0) {
                        if(settingsIsUsUserGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                        // The same value is applied to both mboundView7 and mboundView9, so they
                        // always appear or disappear together.
                        isUsUserVisibility = ((settingsIsUsUserGet) ? (View.VISIBLE) : (View.GONE));
                }
                // Mask 0x1e80 adds bit 0x200 for photoFile.
                if ((dirtyFlags & 0x1e80L) != 0) {
                    ObservableField<java.io.File> settingsAvatarFile = null;

                        if (settings != null) {
                            settingsAvatarFile = settings.photoFile;
                        }
                        updateRegistration(9, settingsAvatarFile);

                        if (settingsAvatarFile != null) {
                            avatarFileGet = settingsAvatarFile.get();
                        }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1e80L) != 0) {
            // avatarFileGet stays null whenever the model, profileState, the inner object or
            // photoFile is null, and that null is still passed to setImageFile.
            CircleImageBindings.setImageFile(this.avatarImage, avatarFileGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            this.mboundView10.setVisibility(loadingVisibility);
            this.mboundView11.setVisibility(loadingVisibility);
        }
        // Each text is pushed only when its own mask matches. An email change (0x40), for example,
        // rewrites mboundView4 alone, because 0x40 appears only in 0x1cc0 among these final masks.
        if ((dirtyFlags & 0x1c82L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, settingsFirstNameGet);
        }
        if ((dirtyFlags & 0x1c84L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, settingsLastNameGet);
        }
        if ((dirtyFlags & 0x1cc0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, settingsEmailGet);
        }
        if ((dirtyFlags & 0x1ca0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, settingsFormattedPhoneGet);
        }
        if ((dirtyFlags & 0x1c81L) != 0) {
            this.mboundView6.setVisibility(settingsPhoneVerifiedVisibility);
        }
        if ((dirtyFlags & 0x1d80L) != 0) {
            this.mboundView7.setVisibility(isUsUserVisibility);
            this.mboundView9.setVisibility(isUsUserVisibility);
        }
        // The resource-chosen text lands last, and only when bit 0x10 or one of the shared bits in
        // 0x1c80 is set.
        if ((dirtyFlags & 0x1c90L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, isPublicText);
        }
    }
}
