/*
 * Declares the views of a phone-edit layout, among them a TextInputEditText, a PrefixEditText and
 * a LinearLayout container, plus a protected PhoneEditViewModel field. The constructor only
 * assigns the final view references. The model is replaced only through the abstract
 * setPhoneEditViewModel, so a subclass decides how a new model is stored and when views are
 * rebound.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorix.android.widget.PrefixEditText;
import com.obrorix.embrace.alert.viewmodel.PhoneEditViewModel;

/**
 * Holds the views of the phone-edit layout. viewModel is the one variable, set through
 * setPhoneEditViewModel.
 */
public abstract class PhoneEditBinding extends ViewDataBinding {
  public final Button button;
  public final TextView caption;

  public final LinearLayout container;

  public final TextInputEditText input;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final PrefixEditText prefixInput;

  public final TextView title;

  /**
   * Protected, so that a subclass can store the model passed to setPhoneEditViewModel and read it
   * when binding.
   */
  protected PhoneEditViewModel viewModel;

  /**
   * The parameter order differs from the field order: input and prefixInput follow caption, the
   * five guidelines run bottom, center, end, start, top, and container comes last, after title.
   * Several parameters share a type, so a misordered call still compiles.
   */
  protected PhoneEditBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, TextView caption, TextInputEditText input,
      PrefixEditText prefixInput, Guideline guidelineBottom, Guideline guidelineCenter,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop,
      TextView title, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.caption = caption;
    this.container = container;
    this.input = input;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.prefixInput = prefixInput;
    this.title = title;
  }
  public abstract void setPhoneEditViewModel(PhoneEditViewModel phoneEditViewModel);
}
