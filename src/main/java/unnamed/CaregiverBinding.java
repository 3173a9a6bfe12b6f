/*
 * Declares the views of a caregiver layout, including a CircleImageView avatar, and the
 * CaregiverModel that a subclass binds into them. The constructor fixes every view reference once.
 * The model lives in mCaregiver and is replaced only through the abstract setCaregiver, which
 * CaregiverBindingImpl implements by storing the model and scheduling a rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

public abstract class CaregiverBinding extends ViewDataBinding {
  public final Button button;
  public final TextView caption;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Read by the subclass on each rebind. While it is null, the bound text and avatar receive null
   * values.
   */
  protected CaregiverModel mCaregiver;

  /**
   * Guidelines are passed in the order bottom, center, end, start, top, followed by avatar,
   * subtitle and title. Several of these share a type, so a misordered call still compiles.
   */
  protected CaregiverBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, TextView caption, Guideline guidelineBottom,
      Guideline guidelineCenter, Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, de.hdodenhof.circleimageview.CircleImageView avatar,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.caption = caption;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.avatar = avatar;
    this.subtitle = subtitle;
    this.title = title;
  }
  public abstract void setCaregiver(CaregiverModel caregiver);
}
