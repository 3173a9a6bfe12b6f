/*
 * Base for bindings of a single alert-log layout. It keeps final references to seven views passed
 * in by a subclass constructor and a protected view-model slot that the subclass's setViewModel
 * fills.
 */
package unnamed;

import android.view.View;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;

public abstract class AlertLogBinding extends android.databinding.ViewDataBinding {
    /**
     * Protected so AlertLogDetailBinding can read it when binding views. It stays null until
     * setViewModel stores a model.
     */
    protected AlertLogViewModel mViewModel;
    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout container;
    public final android.widget.LinearLayout infoLayout;
    public final android.widget.RelativeLayout headerLayout;
    public final android.support.v4.widget.NestedScrollView scrollView;
    public final com.google.android.gms.maps.MapView mapView;
    public final android.widget.TextView titleText;

    protected AlertLogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.RelativeLayout container
        , android.widget.LinearLayout infoLayout
        , android.widget.RelativeLayout headerLayout
        , android.support.v4.widget.NestedScrollView scrollView
        , com.google.android.gms.maps.MapView mapView
        , android.widget.TextView titleText
        ) {
            // localFieldCount goes to ViewDataBinding. AlertLogDetailBinding passes 11, one slot
            // per observable model field it registers.
            super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.infoLayout = infoLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.mapView = mapView;
        this.titleText = titleText;
    }
    public abstract void setViewModel(AlertLogViewModel ViewModel);

}
