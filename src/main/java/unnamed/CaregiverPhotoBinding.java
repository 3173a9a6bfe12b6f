/*
 * Declares the name label, CircleImageView avatar and container of a caregiver photo layout, plus
 * the CaregiverModel they show; ViewDataBinding receives the root view and the number of observed
 * fields.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

public abstract class CaregiverPhotoBinding extends ViewDataBinding {
  public final TextView nameView;

  public final CircleImageView avatarView;

  public final LinearLayout container;

  /**
   * The subclass's setModel writes this and also sets a dirty bit; a direct write would not
   * refresh the views.
   */
  protected CaregiverModel model;

  protected CaregiverPhotoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, CircleImageView avatarView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.container = container;
  }
}
