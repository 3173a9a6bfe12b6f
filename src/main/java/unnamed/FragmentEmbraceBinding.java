/*
 * Holds the views of the My Embrace layout and the MyEmbraceViewModel they are bound to. The
 * constructor stores each view passed in by the concrete binding in a public final field, so the
 * fragment can use the rows, switches and hints directly. setViewModel is left to that subclass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapView;
import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;

/**
 * Base binding of the My Embrace screen: the rest mode, light and vibration, and location
 * rows, each with its label, switch and hint.
 */
public abstract class FragmentEmbraceBinding extends ViewDataBinding {

    public final LinearLayout mContentLayout;
    public final TextView mLocationLabel;
    public final TextView mLightVibeLabel;
    public final RelativeLayout mLightVibeRow;
    /**
     * This is a MapView, not a plain row. It draws its map only if the hosting fragment forwards
     * its lifecycle calls (onCreate, onResume, onPause, onDestroy and so on) to it.
     */
    public final MapView mLocationRow;
    public final TextView mRestModeLabel;
    /**
     * The switches, labels and hints pair up by their name prefix: RestMode, LightVibe and
     * Location.
     */
    public final SwitchCompat mLightVibeSwitch;
    public final SwitchCompat mLocationSwitch;
    public final SwitchCompat mRestModeSwitch;
    public final HTMLTextView mLightVibeHint;
    public final HTMLTextView mLocationHint;
    public final HTMLTextView mRestModeHint;

    protected MyEmbraceViewModel viewModel;

    protected FragmentEmbraceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout mContentLayout, TextView mLocationLabel, TextView mLightVibeLabel,
            RelativeLayout mLightVibeRow, MapView mLocationRow, TextView mRestModeLabel,
            SwitchCompat mLightVibeSwitch, SwitchCompat mLocationSwitch,
            SwitchCompat mRestModeSwitch, HTMLTextView mLightVibeHint, HTMLTextView mLocationHint,
            HTMLTextView mRestModeHint) {
        // Must come first as the super call. localFieldCount is how many observable values
        // ViewDataBinding watches for this layout.
        super(bindingComponent, root, localFieldCount);
        this.mContentLayout = mContentLayout;
        this.mLocationLabel = mLocationLabel;
        this.mLightVibeLabel = mLightVibeLabel;
        this.mLightVibeRow = mLightVibeRow;
        this.mLocationRow = mLocationRow;
        this.mRestModeLabel = mRestModeLabel;
        this.mLightVibeSwitch = mLightVibeSwitch;
        this.mLocationSwitch = mLocationSwitch;
        this.mRestModeSwitch = mRestModeSwitch;
        this.mLightVibeHint = mLightVibeHint;
        this.mLocationHint = mLocationHint;
        this.mRestModeHint = mRestModeHint;
    }

    public abstract void setViewModel(MyEmbraceViewModel viewModel);
}
