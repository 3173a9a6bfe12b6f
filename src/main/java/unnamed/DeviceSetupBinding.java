/*
 * Declares the views of a device-setup layout: a button, caption, subtitle and title text views,
 * an icon and five guidelines. There is no bound variable; the constructor is the only place these
 * final references are set, and a subclass supplies the inflated views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DeviceSetupBinding extends ViewDataBinding {
  public final Button button;
  public final TextView caption;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  /**
   * After caption, the guidelines come bottom, center, end, start, top, followed by icon, subtitle
   * and title. subtitle and title are both TextViews, so swapping them would still compile.
   */
  protected DeviceSetupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, TextView caption, Guideline guidelineBottom,
      Guideline guidelineCenter, Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, ImageView icon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.caption = caption;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }
}
