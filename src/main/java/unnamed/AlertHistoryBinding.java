/*
 * Holds the fourteen views of the alert history screen as final fields for a binding subclass,
 * which passes them to the constructor and implements setViewModel with an AlertHistoryViewModel.
 * Each field is set once, by position, in the constructor; the class adds no behaviour beyond
 * storing them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.ui.widget.CustomTabLayout;
import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;

/**
 * Base binding of the alert history screen: the status card on top and the tabbed pager of
 * alert lists below it.
 */
public abstract class AlertHistoryBinding extends ViewDataBinding {

    /**
     * Public final so screen code reaches each view directly, without findViewById.
     */
    public final Button actionButton;
    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView listContainer;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout tapArea;
    public final TextView statusText;
    public final CustomTabLayout tabLayout;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView trialText;
    public final TextView titleText;
    /**
     * An HTMLTextView, so HTML text with links can be set on it through setHtml or
     * setHtmlWithUnderline.
     */
    public final HTMLTextView jumpToEmail;
    public final ViewPager viewPager;

    /**
     * Declared for subclasses; nothing here assigns it.
     */
    protected AlertHistoryViewModel viewModel;

    /**
     * Fourteen views follow the component, root and field count; same-typed arguments, such as the
     * two ImageViews or the four TextViews, compile in any order, so the call site's order decides
     * which view each field holds.
     */
    protected AlertHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button actionButton, CardView cardView, ImageView iconView, ImageView listContainer,
            ConstraintLayout rootLayout, RelativeLayout tapArea, TextView statusText,
            CustomTabLayout tabLayout, ProgressBar progressBar, TextView subtitleText,
            TextView trialText, TextView titleText, HTMLTextView jumpToEmail, ViewPager viewPager) {
        // ViewDataBinding's constructor runs before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.iconView = iconView;
        this.listContainer = listContainer;
        this.rootLayout = rootLayout;
        this.tapArea = tapArea;
        this.statusText = statusText;
        this.tabLayout = tabLayout;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.trialText = trialText;
        this.titleText = titleText;
        this.jumpToEmail = jumpToEmail;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(AlertHistoryViewModel viewModel);
}
