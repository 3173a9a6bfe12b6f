/*
 * Base type for a data-bound profile screen that keeps its laid-out views as public final fields
 * and holds the profile view model. A concrete subclass passes the views up from its constructor
 * and decides how a new model becomes view updates.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

public abstract class AbstractProfileBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final CircleImageView avatarImage;
    public final TextView bioText;
    public final TextView nameText;
    public final ScrollView scrollView;

    /**
     * Set through setProfileViewModel and read by the subclass when it rebinds. It stays null
     * until a model is supplied, because the constructor never assigns it.
     */
    protected ProfileViewModel mProfileViewModel;

    protected AbstractProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout contentLayout, CircleImageView avatarImage, TextView nameText
        , ScrollView scrollView, TextView bioText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.bioText = bioText;
        this.nameText = nameText;
        this.scrollView = scrollView;
    }
    public abstract void setProfileViewModel(ProfileViewModel profileViewModel);
}
