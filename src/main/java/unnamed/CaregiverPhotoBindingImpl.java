/*
 * Keeps a caregiver's name label and circular avatar in step with a CaregiverModel. The model's
 * photo and alias are observable fields held in listener slots 0 and 1. Their changes, a new model
 * or invalidateAll each set their own bit in dirtyFlags (1, 2, 4, 8) and request a rebind.
 * executeBindings then applies only what those bits require.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import java.io.File;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

public class CaregiverPhotoBindingImpl extends CaregiverPhotoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public CaregiverPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings gathers 3 tagged views; the constructor below casts index 0 to the container, 1
    // to the avatar and 2 to the name view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CaregiverPhotoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2, (android.widget.TextView) bindings[2],
        (de.hdodenhof.circleimageview.CircleImageView) bindings[1],
        (android.widget.LinearLayout) bindings[0]);
    this.nameView.setTag(null);
    this.avatarView.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    //  Invalidate after binding
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any variable id other than 3 returns false, telling the caller this layout lacks that
    // variable.
    if (3 == variableId) {
      setModel((CaregiverModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(CaregiverModel Model) {
    this.model = Model;
    synchronized (this) {
      dirtyFlags |= 4;
    }
    // Listeners on this binding object hear that variable 3 changed; the views wait for the
    // scheduled rebind.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFile((ObservableField<File>) object, fieldId);
      case 1:
        return onChangeName((ObservableField<String>) object,
            fieldId);
    }
    return false;
  }

  private boolean onChangeFile(
      ObservableField<File> Model, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeName(ObservableField<String> Model,
      int fieldId) {
    // Other field ids are ignored and return false, so no rebind is requested.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CaregiverModel sModel = model;
    ObservableField<File> modelFile = null;
    File modelFileGet = null;
    String modelNameGet = null;
    ObservableField<String> modelName = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // read model.photo and model.alias
      modelFile = sModel != null ? sModel.photo : null;
      modelName = sModel != null ? sModel.alias : null;
      // Listener slots follow the current model: a new model moves them to its fields, and a null
      // model or field clears the slot.
      updateRegistration(0, modelFile);
      updateRegistration(1, modelName);
      modelFileGet = modelFile != null ? modelFile.get() : null;
      modelNameGet = modelName != null ? modelName.get() : null;
    }
    // Worked case: only the alias changed, so flags = 2. 2 & 0xe passes and the name text is set,
    // and 2 & 0xf also passes, so the avatar, which takes the name as well, is redrawn.
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.nameView, modelNameGet);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      CircleImageBindings.setImage(this.avatarView, modelFileGet,
          modelNameGet);
    }
  }
}
