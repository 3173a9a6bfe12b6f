/*
 * Declares typed references to the views of a caregivers screen, plus the CaregiversViewModel slot
 * that a subclass binds. The views are an invite button, a RecyclerView list, header and content
 * layouts, an avatar image and several text views. CaregiversBindingImpl supplies the views to the
 * constructor from its bindings array and implements setViewModel.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.CaregiversViewModel;

public abstract class CaregiversBinding2 extends ViewDataBinding {


    /**
     * Stored by the subclass's setViewModel and read at the start of each binding pass; while it
     * is null, the bound views get empty or hidden values.
     */
    protected CaregiversViewModel mViewModel;

    // views
    public final Button inviteButton;
    public final RecyclerView caregiversList;
    public final TextView emptyText;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final LinearLayout bottomBar;
    public final RelativeLayout headerLayout;
    public final ImageView avatarImage;
    public final TextView subtitleText;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
     * subclass registers; each view is stored once in a final field.
     */
    protected CaregiversBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button inviteButton
        , android.support.v7.widget.RecyclerView caregiversList
        , android.widget.TextView emptyText
        , android.widget.TextView titleText
        , android.support.constraint.ConstraintLayout contentLayout
        , android.widget.LinearLayout bottomBar
        , android.widget.RelativeLayout headerLayout
        , android.widget.ImageView avatarImage
        , android.widget.TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inviteButton = inviteButton;
        this.caregiversList = caregiversList;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
    }
    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(com.obrorix.embrace.alert.viewmodel.CaregiversViewModel ViewModel);
}
