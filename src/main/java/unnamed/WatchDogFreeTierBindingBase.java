/*
 * Declares the view references and the view-model slot for the watch-dog free-tier layout, and
 * leaves the binding logic to a subclass. The constructor passes the binding component, the root
 * and the observable-slot count to ViewDataBinding, then stores each view it is given. A subclass
 * such as WatchDogFreeTierBindingImpl must therefore resolve every view before it calls super. The
 * fields are final and public, so callers reach any view directly without a lookup but cannot swap
 * one out after construction.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.WatchDogFreeTierViewModel;

public abstract class WatchDogFreeTierBindingBase extends ViewDataBinding {
  /**
   * In WatchDogFreeTierBindingImpl, a click on rootLayout calls the view model's onRetryClick, and
   * a click on panelLayout below calls onSettingsClick.
   */
  public final RelativeLayout rootLayout;

  public final RelativeLayout panelLayout;

  public final LinearLayout headerLayout;

  /**
   * The guidelines are held only as references; no binding expression in
   * WatchDogFreeTierBindingImpl writes to any of them.
   */
  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final Guideline guidelineCenter;

  public final Guideline guidelineMiddle;

  public final TextView titleText;

  /**
   * WatchDogFreeTierBindingImpl gives cardImage the batteryIconRes resource, an alpha taken from
   * showStatus, and the cancel click handler.
   */
  public final ImageView cardImage;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView labelText;

  public final ConstraintLayout constraintRoot;

  public final LinearLayout leftLayout;

  public final LinearLayout centerLayout;

  public final LinearLayout rightLayout;

  public final LinearLayout bottomLayout;

  public final ImageButton closeButton;

  /**
   * Once WatchDogFreeTierBindingImpl binds, primaryText is driven by titleRes and secondaryText by
   * subtitleRes.
   */
  public final TextView primaryText;

  public final TextView secondaryText;

  public final Guideline guidelineInnerTop;

  public final Guideline guidelineInnerBottom;

  public final Guideline guidelineInnerStart;

  public final Guideline guidelineInnerEnd;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView leftLabel;

  public final TextView rightLabel;

  /**
   * Set only through setViewModel. The subclass reads it once at the start of each binding pass,
   * so a null value leaves the bound views at their defaults with their click listeners cleared.
   */
  protected WatchDogFreeTierViewModel viewModel;

  /**
   * The parameter order must match the order in which the subclass casts its bindings array
   * entries. A swap between two views of the same type silently stores a view in the wrong field,
   * and a swap between different types throws ClassCastException.
   */
  protected WatchDogFreeTierBindingBase(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RelativeLayout rootLayout, RelativeLayout panelLayout,
      LinearLayout headerLayout, Guideline guidelineTop, Guideline guidelineBottom,
      Guideline guidelineStart, Guideline guidelineEnd, Guideline guidelineCenter,
      Guideline guidelineMiddle, TextView titleText, ImageView cardImage, TextView subtitleText,
      TextView valueText, TextView labelText, ConstraintLayout constraintRoot,
      LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout,
      LinearLayout bottomLayout, ImageButton closeButton, TextView primaryText,
      TextView secondaryText, Guideline guidelineInnerTop, Guideline guidelineInnerBottom,
      Guideline guidelineInnerStart, Guideline guidelineInnerEnd, ImageView leftIcon,
      ImageView rightIcon, TextView leftLabel, TextView rightLabel) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.panelLayout = panelLayout;
    this.headerLayout = headerLayout;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineCenter = guidelineCenter;
    this.guidelineMiddle = guidelineMiddle;
    this.titleText = titleText;
    this.cardImage = cardImage;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.constraintRoot = constraintRoot;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.guidelineInnerTop = guidelineInnerTop;
    this.guidelineInnerBottom = guidelineInnerBottom;
    this.guidelineInnerStart = guidelineInnerStart;
    this.guidelineInnerEnd = guidelineInnerEnd;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  /**
   * Implementations store the model and schedule a rebind. WatchDogFreeTierBindingImpl also marks
   * the change with dirty bit 0x100.
   */
  public abstract void setViewModel(WatchDogFreeTierViewModel viewModel);
}
