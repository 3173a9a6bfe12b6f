/*
 * Base for caregiver-detail bindings. It holds final references to six views passed in by a
 * subclass constructor and a protected CaregiverDetailsViewModel slot that the subclass's
 * setViewModel fills.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;

public abstract class CaregiverDetailsBinding extends ViewDataBinding {
    protected CaregiverDetailsViewModel mViewModel;
    public final TextView nameText;
    public final CircleImageView avatar;
    public final TextView nameLabel;
    public final TextView phoneText;
    public final LinearLayout detailsLayout;
    public final TextView statusText;

    /**
     * localFieldCount is handed to ViewDataBinding to size the listener slots for any observable
     * fields a subclass registers. The views are stored unchanged.
     */
    protected CaregiverDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameText
        , CircleImageView avatar
        , TextView nameLabel
        , TextView phoneText
        , LinearLayout detailsLayout
        , TextView statusText
        ) {
            super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.avatar = avatar;
        this.nameLabel = nameLabel;
        this.phoneText = phoneText;
        this.detailsLayout = detailsLayout;
        this.statusText = statusText;
    }
    public abstract void setViewModel(CaregiverDetailsViewModel ViewModel);

}
