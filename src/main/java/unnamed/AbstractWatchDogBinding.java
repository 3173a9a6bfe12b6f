/*
 * Base data binding for a layout built from a RelativeLayout container, a ConstraintLayout, ten
 * Guidelines, three CardViews, four LinearLayout sections, a RecyclerView, image views, three
 * image buttons and eleven TextViews. The constructor assigns every view once to a public final
 * field, so callers reach each view directly through the binding. The WatchDogViewModel is held in
 * the protected mViewModel field, and setViewModel is left abstract, so a concrete binding
 * controls how a new model reaches the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;

public abstract class AbstractWatchDogBinding extends ViewDataBinding {

    /**
     * The field order here is not the constructor's parameter order. The constructor assigns each
     * field by name, so reordering fields is harmless, but reordering parameters is not.
     */
    public final ImageView arrowImage;

    public final ConstraintLayout contentLayout;

    public final RelativeLayout containerLayout;

    public final CardView cardPrimary;

    public final CardView cardSecondary;

    public final CardView cardTertiary;

    public final TextView titleText;

    public final ImageButton buttonOne;

    public final ImageButton buttonTwo;

    public final ImageButton buttonThree;

    public final RecyclerView itemList;

    /**
     * All ten Guideline fields have one type, so their constructor arguments are the easiest to
     * mix up: a swap compiles and silently exchanges two guides.
     */
    public final Guideline guidelineOuterLeft;

    public final Guideline guidelineOuterRight;

    public final Guideline guidelineInnerTop;

    public final Guideline guidelineInnerBottom;

    public final Guideline guidelineTop;

    public final Guideline guidelineBottom;

    public final Guideline guidelineLeft;

    public final Guideline guidelineMiddle;

    public final Guideline guidelineRight;

    public final Guideline guidelineCenter;

    public final ImageView iconImage;

    public final ImageView imageBadge;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    /**
     * The four section layouts share the LinearLayout type and are also matched only by argument
     * position.
     */
    public final LinearLayout sectionLayoutOne;

    public final LinearLayout sectionLayoutTwo;

    public final LinearLayout sectionLayoutThree;

    public final LinearLayout sectionLayoutFour;

    /**
     * The eleven TextView fields follow the same rule as the guidelines: they are positional
     * constructor arguments of one type, checked only by their order.
     */
    public final TextView labelText;

    public final TextView valueText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView labelTwoText;

    public final TextView statusText;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView captionText;

    public final TextView badgeText;

    /**
     * Holds the model given to setViewModel; it stays null until a subclass assigns it, because
     * the constructor never sets it.
     */
    protected WatchDogViewModel mViewModel;

    /**
     * Takes every view in a fixed order that starts with containerLayout, titleText and itemList
     * and ends with imageBadge and badgeText. A subclass must pass its views in exactly this
     * sequence.
     */
    protected AbstractWatchDogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      RelativeLayout containerLayout, TextView titleText, RecyclerView itemList, Guideline guidelineLeft, Guideline guidelineRight,
                                      Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineMiddle, ImageView iconImage, TextView labelText,
                                      ImageView arrowImage, TextView valueText, TextView subtitleText, TextView detailText, TextView statusText,
                                      TextView captionText, ConstraintLayout contentLayout, CardView cardPrimary, LinearLayout sectionLayoutOne, LinearLayout sectionLayoutTwo,
                                      CardView cardSecondary, CardView cardTertiary, LinearLayout sectionLayoutThree, ImageView iconOne, ImageView iconTwo, LinearLayout sectionLayoutFour,
                                      TextView labelTwoText, ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree,
                                      TextView textOne, TextView textTwo, Guideline guidelineOuterLeft, Guideline guidelineOuterRight, Guideline guidelineInnerTop,
                                      Guideline guidelineInnerBottom, ImageView imageBadge, TextView badgeText) {
        // localFieldCount tells ViewDataBinding how many observable slots a subclass may register
        // with updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.cardTertiary = cardTertiary;
        this.titleText = titleText;
        this.itemList = itemList;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.guidelineMiddle = guidelineMiddle;
        this.iconImage = iconImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelText = labelText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.captionText = captionText;
        this.sectionLayoutOne = sectionLayoutOne;
        this.sectionLayoutTwo = sectionLayoutTwo;
        this.sectionLayoutThree = sectionLayoutThree;
        this.sectionLayoutFour = sectionLayoutFour;
        this.labelTwoText = labelTwoText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.guidelineOuterLeft = guidelineOuterLeft;
        this.guidelineOuterRight = guidelineOuterRight;
        this.guidelineInnerTop = guidelineInnerTop;
        this.guidelineInnerBottom = guidelineInnerBottom;
        this.imageBadge = imageBadge;
        this.badgeText = badgeText;
    }

    /**
     * Abstract so each concrete binding decides whether assigning a model marks bindings dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(WatchDogViewModel watchDogViewModel);
}
