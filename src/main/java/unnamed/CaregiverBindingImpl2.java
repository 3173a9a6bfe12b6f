/*
 * Binds a CaregiverModel to a name label and an avatar image. setModel, or a change in the model's
 * observed photo or alias field, sets a bit in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, re-reads both fields, moves the listeners onto them and
 * pushes the values to the views. The bits are 1 for photo changed, 2 for alias changed, 4 for
 * model replaced and 8 for full refresh.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

public class CaregiverBindingImpl2 extends CaregiverBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public CaregiverBindingImpl2(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects the layout's 3 tagged views into an array: index 0 is the container, 1
    // the avatar and 2 the name view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CaregiverBindingImpl2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are two observed-field slots, slot 0 for the photo field and slot 1 for the alias
    // field, matching the cases in onFieldChange.
    super(bindingComponent, root, 2, (android.widget.TextView) bindings[2],
        (de.hdodenhof.circleimageview.CircleImageView) bindings[1],
        (android.widget.LinearLayout) bindings[0]);
    // The tags only let mapBindings find these views, so they are cleared once the views are held
    // in fields.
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
    // Only variable id 3 is handled; any other id returns false, so the caller knows this layout
    // has no such variable.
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
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFile((ObservableField<java.io.File>) object, fieldId);
      case 1:
        return onChangeName((ObservableField<java.lang.String>) object,
            fieldId);
    }
    return false;
  }

  private boolean onChangeFile(
      ObservableField<java.io.File> Model, int fieldId) {
    // Only fieldId 0 marks the photo dirty; other ids return false and request no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeName(ObservableField<java.lang.String> Model,
      int fieldId) {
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
      // Flags are copied and zeroed under the lock, so a change that arrives while the views are
      // being set raises bits for the next pass instead of being lost.
      this.dirtyFlags = 0;
    }
    com.obrorix.embrace.alert.viewmodel.CaregiverModel sModel = model;
    ObservableField<java.io.File> modelFile = null;
    java.io.File modelFileGet = null;
    java.lang.String modelNameGet = null;
    ObservableField<java.lang.String> modelName = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // read model.photo and model.alias
      modelFile = sModel != null ? sModel.photo : null;
      modelName = sModel != null ? sModel.alias : null;
      // Moves the listeners onto the current model's fields; with a null model or field, null is
      // passed and any earlier listener in that slot is dropped.
      updateRegistration(0, modelFile);
      updateRegistration(1, modelName);
      modelFileGet = modelFile != null ? modelFile.get() : null;
      modelNameGet = modelName != null ? modelName.get() : null;
    }
    // 0xe leaves out the photo bit: a photo change alone (flags 1) gives 1 & 0xe = 0, so the name
    // text is not reset, while 1 & 0xf passes and the avatar is redrawn.
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.nameView, modelNameGet);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      CircleImageBindings.setImage(this.avatarView, modelFileGet,
          modelNameGet);
    }
  }
}
