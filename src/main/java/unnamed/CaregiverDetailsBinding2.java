/*
 * Declares typed references to the views of a caregiver details form, along with a
 * CaregiverDetailsViewModel slot for a subclass to bind. The views are text inputs for name, email
 * and notes, a prefixed phone input, a photo view, a switch, two buttons, a scroll container and a
 * root layout. A concrete subclass locates the views, passes them to the constructor and must
 * implement setViewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obrorix.android.widget.PrefixEditText;
import de.hdodenhof.circleimageview.CircleImageView;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;

public abstract class CaregiverDetailsBinding2 extends ViewDataBinding {


    /**
     * Protected so a subclass can store and read the bound view model; nothing in this class
     * assigns it, so it starts null.
     */
    protected CaregiverDetailsViewModel mViewModel;

    // views
    public final Button submitButton;
    public final Button deleteButton;
    public final TextInputEditText emailInput;
    public final CircleImageView photoView;
    public final PrefixEditText phoneInput;
    public final TextInputEditText nameInput;
    public final ScrollView scrollContainer;
    public final TextInputEditText notesInput;
    public final SwitchCompat enabledSwitch;
    public final RelativeLayout rootLayout;

    /**
     * Each view is stored once in a final field; localFieldCount is forwarded to ViewDataBinding
     * as the number of observable slots the subclass registers.
     */
    protected CaregiverDetailsBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button submitButton
        , android.widget.Button deleteButton
        , android.support.design.widget.TextInputEditText emailInput
        , de.hdodenhof.circleimageview.CircleImageView photoView
        , com.obrorix.android.widget.PrefixEditText phoneInput
        , android.support.design.widget.TextInputEditText nameInput
        , android.widget.ScrollView scrollContainer
        , android.support.design.widget.TextInputEditText notesInput
        , android.support.v7.widget.SwitchCompat enabledSwitch
        , android.widget.RelativeLayout rootLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.deleteButton = deleteButton;
        this.emailInput = emailInput;
        this.photoView = photoView;
        this.phoneInput = phoneInput;
        this.nameInput = nameInput;
        this.scrollContainer = scrollContainer;
        this.notesInput = notesInput;
        this.enabledSwitch = enabledSwitch;
        this.rootLayout = rootLayout;
    }
    /**
     * The subclass decides how a new view model is stored and when the views are refreshed.
     */
    public abstract void setViewModel(com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel ViewModel);
}
