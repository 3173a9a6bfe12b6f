/*
 * Abstract base for a loading layout: it stores an action button, title text, icon, progress bar,
 * HTML body text and footer text as public final fields. The constructor takes them in that order,
 * which differs from the order of the field declarations. It declares no view model variable.
 */
package unnamed;

import android.view.View;

public abstract class LoadingBinding extends android.databinding.ViewDataBinding {
    public final android.widget.Button actionButton;
    public final com.obrorix.android.widget.HTMLTextView bodyText;
    public final android.widget.ImageView icon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView footerText;
    public final android.widget.TextView titleText;

    protected LoadingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.TextView titleText
        , android.widget.ImageView icon
        , android.widget.ProgressBar progressBar
        , com.obrorix.android.widget.HTMLTextView bodyText
        , android.widget.TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.bodyText = bodyText;
        this.icon = icon;
        this.progressBar = progressBar;
        this.footerText = footerText;
        this.titleText = titleText;
    }
}
