/*
 * Declares the views of the pairing layout, among them a ProgressBar, a subtitle text view and an
 * icon, plus the PairingViewModel that a subclass binds into them. The constructor stores each
 * view once. The model is kept in mViewModel and is replaced only through the abstract
 * setPairingViewModel, which PairingBindingImpl implements by storing the model and scheduling a
 * rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.PairingViewModel;

public abstract class PairingBinding extends ViewDataBinding {
  public final Button button;
  public final TextView caption;

  public final Guideline guidelineBottom;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final ImageView icon;

  public final ProgressBar progress;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Read by PairingBindingImpl in executeBindings and on button clicks. While it is null, bound
   * values fall back to 0, false or null, and clicks do nothing.
   */
  protected PairingViewModel mViewModel;

  /**
   * Arguments follow field order, except that the guidelines come bottom, end, start, top; several
   * parameters share a type, so a misordered call still compiles.
   */
  protected PairingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, TextView caption, Guideline guidelineBottom,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop, ImageView icon,
      ProgressBar progress, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.caption = caption;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
  }
  public abstract void setPairingViewModel(PairingViewModel pairingViewModel);
}
