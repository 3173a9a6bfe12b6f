/*
 * Holds final references to the views of an alert-summary screen: a button, caption and title text
 * views, an icon and four guidelines. Nothing is bound to data, and the constructor is the only
 * place these references are assigned; a subclass supplies them from the inflated layout.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AlertSummaryBinding extends ViewDataBinding {
  public final Button button;
  public final TextView caption;

  public final Guideline guidelineBottom;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final ImageView icon;

  public final TextView title;

  /**
   * The guidelines arrive as bottom, end, start, top. All four share a type, so the compiler
   * cannot catch two of them swapped.
   */
  protected AlertSummaryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, TextView caption, Guideline guidelineBottom,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop, ImageView icon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.caption = caption;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.title = title;
  }
}
