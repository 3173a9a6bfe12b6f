/*
 * Holds the views of the More screen layout and the MoreViewModel bound to them. The constructor
 * stores each view it is given in a public final field. These are the round profile image and
 * header, six entry icons divided by five separator images, the edit control, the section label
 * and the version text. setViewModel is left to the concrete binding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obrorix.embrace.alert.viewmodel.MoreViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding of the More screen: the profile header and one row per entry, each with its icon.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {

    /**
     * CircleImageView crops the profile picture to a circle and is still an ImageView, so image
     * setters work on it.
     */
    public final CircleImageView mProfileImage;
    public final ImageView mIconAbout;
    public final ImageView mIconFeedback;
    public final ImageView mIconLicenses;
    public final ImageView mIconPrivacy;
    public final ImageView mIconSupport;
    public final ImageView mIconTerms;
    /**
     * Despite its name this is a LinearLayout rather than an ImageView, so code that treats it as
     * an image will not compile.
     */
    public final LinearLayout mEditIcon;
    public final TextView mSectionLabel;
    /**
     * The separators are numbered in words. Adding a row means adding a field here and a
     * constructor parameter in the matching position.
     */
    public final ImageView mSeparatorOne;
    public final ImageView mSeparatorTwo;
    public final ImageView mSeparatorThree;
    public final ImageView mSeparatorFour;
    public final ImageView mSeparatorFive;
    public final TextView mVersionText;
    public final TextView mHeaderText;

    protected MoreViewModel viewModel;

    protected FragmentMoreBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CircleImageView mProfileImage, ImageView mIconAbout, ImageView mIconFeedback,
            ImageView mIconLicenses, ImageView mIconPrivacy, ImageView mIconSupport,
            ImageView mIconTerms, LinearLayout mEditIcon, TextView mSectionLabel,
            ImageView mSeparatorOne, ImageView mSeparatorTwo, ImageView mSeparatorThree,
            ImageView mSeparatorFour, ImageView mSeparatorFive, TextView mVersionText,
            TextView mHeaderText) {
        // The super call must come first. localFieldCount is passed straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.mProfileImage = mProfileImage;
        this.mIconAbout = mIconAbout;
        this.mIconFeedback = mIconFeedback;
        this.mIconLicenses = mIconLicenses;
        this.mIconPrivacy = mIconPrivacy;
        this.mIconSupport = mIconSupport;
        this.mIconTerms = mIconTerms;
        this.mEditIcon = mEditIcon;
        this.mSectionLabel = mSectionLabel;
        this.mSeparatorOne = mSeparatorOne;
        this.mSeparatorTwo = mSeparatorTwo;
        this.mSeparatorThree = mSeparatorThree;
        this.mSeparatorFour = mSeparatorFour;
        this.mSeparatorFive = mSeparatorFive;
        this.mVersionText = mVersionText;
        this.mHeaderText = mHeaderText;
    }

    public abstract void setViewModel(MoreViewModel viewModel);
}
