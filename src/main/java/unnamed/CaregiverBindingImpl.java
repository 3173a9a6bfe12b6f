/*
 * Binds a CaregiverModel to the caregiver layout: the model's alias goes into mboundView2, and its
 * photo, together with the alias, goes to the avatar. setCaregiver stores the model and sets flag
 * 0x4, and changes to the two observables it exposes arrive through onFieldChange as flags 0x1 and
 * 0x2. executeBindings swaps the flags out under the lock, re-registers both observables, reads
 * their current values and writes only the views whose masks match.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

public class CaregiverBindingImpl extends CaregiverBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * The avatar and mboundView2 occupy slots 1 and 2 and, like the root in slot 0, have no entry
   * here; the constructor clears their tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362010, 3);
    sViewsWithIds.put(2131362008, 4);
    sViewsWithIds.put(2131362012, 5);
    sViewsWithIds.put(2131362007, 6);
    sViewsWithIds.put(2131362006, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(2131362307, 9);
    sViewsWithIds.put(2131361887, 10);
    sViewsWithIds.put(2131361892, 11);
  }
  // views
  private final ConstraintLayout mboundView0;
  /**
   * Receives the alias text. It has no public field, so only this class writes to it.
   */
  private final TextView mboundView2;

  public CaregiverBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve slots: the root, the avatar, mboundView2 and the nine ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private CaregiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: 0 for caregiver.alias and 1 for caregiver.photo, matching the
    // updateRegistration calls in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.support.constraint.Guideline) bindings[7]
        , (android.support.constraint.Guideline) bindings[6]
        , (android.support.constraint.Guideline) bindings[4]
        , (android.support.constraint.Guideline) bindings[3]
        , (android.support.constraint.Guideline) bindings[5]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.avatar.setTag(null);
    setRootTag(root);
    // Sets flag 0x8 so that the first executeBindings writes both bound views, even if no
    // caregiver has been set yet.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending flags with 0x8, a bit that every mask in executeBindings includes.
        // Flag 3 is set only here.
        mDirtyFlags = 0x8L;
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
    // Variable id 3 is the caregiver. Any other id returns false.
    if (3 == variableId) {
      setCaregiver((CaregiverModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCaregiver(CaregiverModel Caregiver) {
    this.mCaregiver = Caregiver;
    synchronized(this) {
      // 0x4 passes both the 0xd text mask and the 0xf avatar mask, so a new caregiver refreshes
      // both views.
      mDirtyFlags |= 0x4L;
    }
    // Notifies listeners with id 3, the same id that setVariable accepts.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration. Slots other than 0 and 1 return
    // false and set no flag.
    switch (localFieldId) {
        case 0 :
            return onNameChanged((ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onPhotoChanged((ObservableField<java.io.File>) object, fieldId);
    }
    return false;
  }
  private boolean onNameChanged(ObservableField<java.lang.String> caregiverFName, int fieldId) {
    // Only fieldId 0 sets the flag and returns true; any other id leaves the flags and views
    // unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onPhotoChanged(ObservableField<java.io.File> caregiverFPicture, int fieldId) {
    // Flag 0x2 reaches only the avatar, because the text mask 0xd does not include it.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    ObservableField<java.lang.String> caregiverFName = null;
    java.lang.String caregiverFNameGet = null;
    ObservableField<java.io.File> caregiverFPicture = null;
    CaregiverModel caregiver = mCaregiver;
    java.io.File caregiverFPictureGet = null;

    // Any flag triggers the reads. With a null caregiver both observables stay null, so the views
    // receive null values.
    if ((dirtyFlags & 0xfL) != 0) {


        if (caregiver != null) {
          // read caregiver.alias
          caregiverFName = caregiver.alias;
          // read caregiver.photo
          caregiverFPicture = caregiver.photo;
        }
        // Registration runs on every rebind, so after setCaregiver swaps models, the new model's
        // fields are the ones observed in slots 0 and 1.
        updateRegistration(0, caregiverFName);
        updateRegistration(1, caregiverFPicture);

        if (caregiverFName != null) {
          // read caregiver.name.get()
          caregiverFNameGet = caregiverFName.get();
        }
        if (caregiverFPicture != null) {
          // read caregiver.picture.get()
          caregiverFPictureGet = caregiverFPicture.get();
        }
    }
    // 0xd covers flags 0, 2 and 3. For a photo-only change, dirty is 0x2 and 0x2 & 0xd = 0, so the
    // text is skipped.
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, caregiverFNameGet);
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // The avatar takes both the picture and the alias, so it is redone on any flag; with no
        // caregiver, both arguments are null.
        CircleImageBindings.setImage(this.avatar, caregiverFPictureGet, caregiverFNameGet);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): caregiver.name
      flag 1 (0x2L): caregiver.picture
      flag 2 (0x4L): caregiver
      flag 3 (0x8L): null
    flag mapping end*/
}
