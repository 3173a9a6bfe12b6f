/*
 * Keeps the views of a caregiver card in step with a CaregiverDetailsViewModel and the observable
 * fields of the caregiver it holds. setViewModel and onFieldChange only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock, re-reads
 * the caregiver, re-registers listeners on each observable it touches and writes only to views
 * whose mask matches. The caregiver holder has slot 5 and each of its fields has its own slot, so
 * replacing the caregiver refreshes every dependent view, while a single field change refreshes
 * just one.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import com.obrorix.embrace.alert.BR;

public class CaregiverDetailsBindingImpl extends CaregiverDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // one bit per observed field, 0x80 for the view model and 0x100 for a full rebind
    private long mDirtyFlags = -1L;
    // views
    private final TextView mNameView;

    public CaregiverDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots for the mapped views; slot 6 is kept privately as mNameView and the rest go
        // to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CaregiverDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is localFieldCount, one slot per observable: active flag, name, email, phone, photo,
        // caregiver holder and label, numbered 0 to 6 as in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is cleared once the view is held in a field; from here on the
        // views are reached through these fields.
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.nameLabel.setTag(null);
        this.phoneText.setTag(null);
        this.detailsLayout.setTag(null);
        this.mNameView = (android.widget.TextView) bindings[6];
        this.mNameView.setTag(null);
        this.statusText.setTag(null);
        // Ties this binding to the root view; invalidateAll then marks everything dirty so that
        // the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone is enough because every mask tested in executeBindings includes that
                // bit.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 6 is the id of the view model variable, the same id passed to notifyPropertyChanged;
            // any other id returns false.
            if (6 == variableId) {
                setViewModel((com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel ViewModel) {
        // Listeners are not moved here; the old model's observables stay registered until the next
        // executeBindings re-registers each slot against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so a new model refreshes all views.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each cast matches the type
        // registered in that slot; a true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsActive((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelEmail((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelPhone((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeModelPhoto((ObservableField<File>) object, fieldId);
            case 5 :
                return onChangeModelCaregiver((ObservableField<CaregiverModel>) object, fieldId);
            case 6 :
                return onChangeModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsActive(ObservableBoolean ModelIsActive, int fieldId) {
        // Only a whole-value notification (BR._all) marks the field dirty; any other property id
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(ObservableField<String> ModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmail(ObservableField<String> ModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhone(ObservableField<String> ModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhoto(ObservableField<File> ModelPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCaregiver(ObservableField<CaregiverModel> ModelCaregiver, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLabel(ObservableField<String> ModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, outside the lock; a setViewModel during the pass sets 0x80 again
        // and causes another pass.
        CaregiverDetailsViewModel viewModel = this.mViewModel;
        String modelLabel = null;
        String activeText = null;
        String modelName = null;
        String modelEmail = null;
        String modelPhone = null;
        File modelPhoto = null;

        // 0x1ff covers every field bit plus the model and full-rebind bits; when none is set, all
        // locals stay null and no view block below runs.
        if ((dirtyFlags & 0x1ffL) != 0) {
            ObservableField<CaregiverModel> modelCaregiver = null;
            CaregiverModel caregiver = null;

            if (viewModel != null) {
                // read model.caregiverModel
                modelCaregiver = viewModel.caregiverModel;
            }
            // Registered on every pass that reaches here, so replacing the caregiver holder moves
            // the listener; a null holder drops the old registration.
            updateRegistration(5, modelCaregiver);

            if (modelCaregiver != null) {
                // read model.caregiver.get()
                caregiver = modelCaregiver.get();
            }
            // 0x1a1 means a full rebind, a new model, a new caregiver or a change to its active
            // flag; each of the five sub-blocks carries 0x20, so a new caregiver enters all of
            // them.
            if ((dirtyFlags & 0x1a1L) != 0) {
                ObservableBoolean modelIsActive = null;
                boolean isActive = false;

                if (caregiver != null) {
                    // read model.caregiver.phoneAlert
                    modelIsActive = caregiver.phoneAlert;
                }
                updateRegistration(0, modelIsActive);

                if (modelIsActive != null) {
                    // read model.caregiver.isActive.get()
                    isActive = modelIsActive.get();
                }
                if (isActive) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
                Resources resources = this.mNameView.getResources();
                // Picks one of two string resources from the active flag; a null caregiver or a
                // null flag counts as false.
                activeText = resources.getString(isActive ? 2131755346 : 2131755345);
            }
            if ((dirtyFlags & 0x1a2L) != 0) {
                ObservableField<String> modelNameField = null;

                if (caregiver != null) {
                    // read model.caregiver.alias
                    modelNameField = caregiver.alias;
                }
                updateRegistration(1, modelNameField);

                if (modelNameField != null) {
                    // read model.caregiver.name.get()
                    modelName = modelNameField.get();
                }
            }
            // Example: a change to the email field alone sets 0x4. 0x4 & 0x1ff enters the outer
            // block, and only mask 0x1a4 matches below, so only email is re-read and only
            // phoneText is rewritten.
            if ((dirtyFlags & 0x1a4L) != 0) {
                ObservableField<String> modelEmailField = null;

                if (caregiver != null) {
                    // read model.caregiver.email
                    modelEmailField = caregiver.email;
                }
                updateRegistration(2, modelEmailField);

                if (modelEmailField != null) {
                    // read model.caregiver.email.get()
                    modelEmail = modelEmailField.get();
                }
            }
            // Phone and photo share one block because the photo view is set from both values; mask
            // 0x1b8 carries both field bits, 0x8 and 0x10.
            if ((dirtyFlags & 0x1b8L) != 0) {
                ObservableField<String> modelPhoneField = null;
                ObservableField<File> modelPhotoField = null;

                if (caregiver != null) {
                    // read model.caregiver.formattedPhone
                    modelPhoneField = caregiver.formattedPhone;
                    // read model.caregiver.photo
                    modelPhotoField = caregiver.photo;
                }
                updateRegistration(3, modelPhoneField);
                updateRegistration(4, modelPhotoField);

                if (modelPhoneField != null) {
                    // read model.caregiver.phone.get()
                    modelPhone = modelPhoneField.get();
                }
                if (modelPhotoField != null) {
                    // read model.caregiver.photo.get()
                    modelPhoto = modelPhotoField.get();
                }
            }
            // countryName has slot 6 and bit 0x40, and its value is read into modelLabel.
            if ((dirtyFlags & 0x1e0L) != 0) {
                ObservableField<String> modelLabelField = null;

                if (caregiver != null) {
                    // read model.caregiver.countryName
                    modelLabelField = caregiver.countryName;
                }
                updateRegistration(6, modelLabelField);

                if (modelLabelField != null) {
                    // read model.caregiver.label.get()
                    modelLabel = modelLabelField.get();
                }
            }
        }

        // Each write mask matches, or lies within, the mask that computed its value; statusText
        // uses 0x1a8, which drops the photo bit, so a photo change leaves it alone.
        if ((dirtyFlags & 0x1e0L) != 0) {
                TextViewBindingAdapter.setText(this.nameText, modelLabel);
        }
        if ((dirtyFlags & 0x1b8L) != 0) {
                // The photo view gets both the file and the phone text, so it is updated when
                // either of them changes.
                CircleImageBindings.setImage(this.avatar, modelPhoto, modelPhone);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {
                TextViewBindingAdapter.setText(this.nameLabel, modelName);
        }
        if ((dirtyFlags & 0x1a4L) != 0) {
                TextViewBindingAdapter.setText(this.phoneText, modelEmail);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
                TextViewBindingAdapter.setText(this.mNameView, activeText);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {
                TextViewBindingAdapter.setText(this.statusText, modelPhone);
        }
    }
}
