/*
 * Holds an animation view, an HTML text view and two text views as public final fields, each set
 * once by the constructor. A subclass such as CardTitleBinding looks these views up and passes
 * them in.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrorix.android.widget.HTMLTextView;

public abstract class SplashBindingBase extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final HTMLTextView htmlText;
    public final TextView subtitleText;
    public final TextView titleText;

    protected SplashBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, LottieAnimationView animationView, HTMLTextView htmlText, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.htmlText = htmlText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
