/*
 * Declares the views and the view-model variable for the profile layout, leaving the binding logic
 * and setViewModel to a concrete subclass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorix.android.widget.PrefixEditText;
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {


    // variables
    protected ProfileViewModel viewModel;
    // Views
    public final TextInputEditText nameInput;
    public final TextView nameLabel;
    public final RelativeLayout containerLayout;
    public final PrefixEditText phonePrefixInput;
    public final TextView emailLabel;
    public final ScrollView scrollContainer;
    public final TextView statusLabel;

    /**
     * Each view arrives already located and is stored once. localFieldCount is forwarded to
     * ViewDataBinding as the number of observable slots the subclass will use.
     */
    protected ProfileBinding(DataBindingComponent bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     TextInputEditText nameInput,
                                     TextView nameLabel,
                                     RelativeLayout containerLayout,
                                     PrefixEditText phonePrefixInput,
                                     TextView emailLabel,
                                     ScrollView scrollContainer,
                                     TextView statusLabel) {
        super(bindingComponent, root, localFieldCount);

        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.containerLayout = containerLayout;

        this.phonePrefixInput = phonePrefixInput;
        this.emailLabel = emailLabel;
        this.scrollContainer = scrollContainer;
        this.statusLabel = statusLabel;
    }

    /**
     * Implemented by the concrete binding to replace the view model the layout reads.
     */
    public abstract void setViewModel(ProfileViewModel vm);
}
