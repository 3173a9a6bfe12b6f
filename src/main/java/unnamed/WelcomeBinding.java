/*
 * Offers the welcome screen's action button, steps and footer layouts, content frame, image and
 * step list as final fields, together with the WelcomeViewModel bound to them. A subclass must
 * locate these views, pass them once through the constructor and implement setViewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorix.embrace.alert.viewmodel.WelcomeViewModel;

public abstract class WelcomeBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout stepsLayout;
    public final FrameLayout contentFrame;
    public final LinearLayout footerLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    protected WelcomeViewModel mViewModel;

    protected WelcomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , LinearLayout stepsLayout
        , FrameLayout contentFrame
        , LinearLayout footerLayout
        , ImageView imageView
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.stepsLayout = stepsLayout;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
    /**
     * Implementations decide how a new model is stored in mViewModel and whether storing it
     * triggers a rebind.
     */
    public abstract void setViewModel(WelcomeViewModel viewModel);
}
