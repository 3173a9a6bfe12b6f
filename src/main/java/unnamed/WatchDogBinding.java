/*
 * Binds a watch-status screen to a WatchDogViewModel: it locates the layout's views once, listens
 * to the view model's observable fields, and on each rebind copies their current values into text,
 * images, visibility, alpha and click listeners. Observable changes and setViewModel only set bits
 * in a shared dirty mask under a lock; executeBindings later takes and clears that mask, re-reads
 * just the sections whose bits are set, and pushes the results to the views. Bits 0 to 16 stand
 * for the registered observables, bit 0x20000 for a new view model and bit 0x40000 for a full
 * refresh. The four nested listener classes forward view clicks to view-model methods.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.ObservableList;

/**
 * Concrete binding for the watch-dog layout; the base class holds most view references and the
 * mViewModel field, while six views with binding expressions are held privately here.
 */
public class WatchDogBinding extends AbstractWatchDogBinding {

    /**
     * No included layouts, so mapBindings only walks the views of this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; each id is paired with its slot in
     * the bindings array (22 to 44) so mapBindings can store it there.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_watch, 22);
        sViewsWithIds.put(R.id.card_caregivers, 23);
        sViewsWithIds.put(R.id.card_call_emergency, 24);
        sViewsWithIds.put(R.id.card_call_emergency_shadow, 25);
        sViewsWithIds.put(R.id.card_watch_shadow, 26);
        sViewsWithIds.put(R.id.card_caregivers_shadow, 27);
        sViewsWithIds.put(R.id.guideline_offline, 28);
        sViewsWithIds.put(R.id.guideline_disconnected, 29);
        sViewsWithIds.put(R.id.guideline_error, 30);
        sViewsWithIds.put(R.id.guideline_not_worn, 31);
        sViewsWithIds.put(R.id.card_banner, 32);
        sViewsWithIds.put(R.id.card_watch_connected_icon_layout, 33);
        sViewsWithIds.put(R.id.card_watch_image, 34);
        sViewsWithIds.put(R.id.card_watch_connected_signal_layout, 35);
        sViewsWithIds.put(R.id.card_watch_button, 36);
        sViewsWithIds.put(R.id.card_caregivers_image, 37);
        sViewsWithIds.put(R.id.card_caregivers_arrow, 38);
        sViewsWithIds.put(R.id.card_caregivers_name_layout, 39);
        sViewsWithIds.put(R.id.card_caregivers_name, 40);
        sViewsWithIds.put(R.id.card_caregivers_phone_layout, 41);
        sViewsWithIds.put(R.id.card_caregivers_phone, 42);
        sViewsWithIds.put(R.id.card_caregivers_button, 43);
        sViewsWithIds.put(R.id.card_caregivers_button_view, 44);
    }
    // views
    private final TextView mTitle;
    private final ImageView mIconStart;
    private final RelativeLayout mRoot;
    private final ImageView mIconEnd;
    private final ImageView mStatusIconLeft;
    private final ImageView mStatusIconRight;
    /**
     * Click adapters created lazily in executeBindings and reused on later passes; only their
     * target view model is swapped.
     */
    private ViewModelClickListenerA mListenerA;
    private ViewModelClickListenerB mListenerB;
    private ViewModelClickListenerC mListenerC;
    private ViewModelClickListenerD mListenerD;
    /**
     * Starts with every bit set so hasPendingBindings is true from construction; the constructor's
     * invalidateAll then narrows it to the full-refresh bit 0x40000.
     */
    private long mDirtyFlags = -1l;

    /**
     * Public entry point: mapBindings walks the root and fills a 45-slot array (indices 0 to 44)
     * from binding tags and the sViewsWithIds table.
     */
    public WatchDogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private WatchDogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 passed up is the number of local observable ids, matching onFieldChange cases 0
        // to 16 and the ids used with updateRegistration.
        super(bindingComponent, root, 17
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.constraint.Guideline) bindings[22]
            , (android.support.constraint.Guideline) bindings[23]
            , (android.support.constraint.Guideline) bindings[24]
            , (android.support.constraint.Guideline) bindings[25]
            , (android.support.constraint.Guideline) bindings[26]
            , (android.support.constraint.Guideline) bindings[27]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.CardView) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.support.v7.widget.CardView) bindings[41]
            , (android.support.v7.widget.CardView) bindings[43]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.Guideline) bindings[28]
            , (android.support.constraint.Guideline) bindings[30]
            , (android.support.constraint.Guideline) bindings[29]
            , (android.support.constraint.Guideline) bindings[31]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tag on each tag-located view once mapBindings has used it to find the
        // view.
        this.containerLayout.setTag(null);
        this.titleText.setTag(null);
        this.itemList.setTag(null);
        this.iconImage.setTag(null);
        this.arrowImage.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.contentLayout.setTag(null);
        // These six views take binding expressions but are held in this class, taken from slots
        // 10, 13, 14, 17, 19 and 21.
        this.mTitle = (android.widget.TextView) bindings[10];
        this.mTitle.setTag(null);
        this.mIconStart = (android.widget.ImageView) bindings[13];
        this.mIconStart.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[14];
        this.mRoot.setTag(null);
        this.mIconEnd = (android.widget.ImageView) bindings[17];
        this.mIconEnd.setTag(null);
        this.mStatusIconLeft = (android.widget.ImageView) bindings[19];
        this.mStatusIconLeft.setTag(null);
        this.mStatusIconRight = (android.widget.ImageView) bindings[21];
        this.mStatusIconRight.setTag(null);
        this.labelTwoText.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.imageBadge.setTag(null);
        this.badgeText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Marks everything for refresh by assigning rather than OR-ing: every section mask below
     * (0x60001, 0x62800, 0x70000 and so on) contains 0x40000, so any bits overwritten here would
     * have been refreshed anyway.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that observable callbacks and executeBindings use, so a bit set
        // on another thread is seen; any nonzero bit counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 6, the view model; any other id leaves the binding untouched and
     * returns false. An object of the wrong type for id 6 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.WatchDogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model (null allowed, in which case the next bind writes default values
     * and clears listeners), marks bit 0x20000 and schedules a rebind.
     */
    @Override
    public void setViewModel(com.obrorix.embrace.alert.viewmodel.WatchDogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000l;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Routes a change from an observable registered under a local id to the handler for that id;
     * the cast type in each case must match what executeBindings registered under that id. Unknown
     * ids return false and mark nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField0((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelField1((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelField2((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelField3((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelField4((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelField5((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelField6((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelField7((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelField8((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelField9((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelField10((ObservableList) object, fieldId);
            case 11 :
                return onChangeViewModelField11((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelField12((ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelField13((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelField14((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelField15((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelField16((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler n sets bit 1 << n, for example field 5 sets 0x20 and field 16 sets 0x10000;
     * only a change with field id 0 marks the bit and returns true, any other field id returns
     * false.
     */
    private boolean onChangeViewModelField0(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField1(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField2(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField3(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField4(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField5(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField6(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField7(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField8(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField9(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200l;
                    }
                return true;
                }
        }
        return false;
    }
    /**
     * The caregiver list uses the same scheme with bit 0x400, which later only re-runs the
     * setItems call for the list.
     */
    private boolean onChangeViewModelField10(ObservableList<CaregiverModel> ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField11(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField12(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField13(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField14(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField15(ObservableBoolean ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000l;
                    }
                return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelField16(ObservableInt ViewModelField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000l;
                    }
                return true;
                }
        }
        return false;
    }

    /**
     * Turns the dirty mask into view updates in two phases: first each section whose mask matches
     * re-reads its observable, re-registers it and derives values; then each view setter runs only
     * if its own mask matches, so a single field change touches only its own views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change arriving while this pass runs sets fresh
        // bits in mDirtyFlags for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model even if setViewModel is called
        // meanwhile.
        WatchDogViewModel viewModel = mViewModel;
        // Every local starts at 0, false, 0f or null; with a null view model these defaults are
        // what reach the views.
        ObservableInt viewModelWearStateField = null;
        int viewModelWearState = 0;
        ObservableBoolean viewModelIsLoadingField = null;
        boolean viewModelIsLoading = false;
        int viewModelIsLoadingImageBadgeVisibility = 0;
        ObservableInt viewModelBannerImageField = null;
        int viewModelBannerImage = 0;
        ObservableBoolean viewModelBannerIconUseAppColorField = null;
        boolean viewModelBannerIconUseAppColor = false;
        int viewModelBannerIconShow = 0;
        int viewModelBannerMessageMessageTitleVisible = 0;
        ViewModelClickListenerA viewModelOnContainerClick = null;
        ItemClickListener<CaregiverModel> viewModelCaregiverClickListener = null;
        ViewModelClickListenerB viewModelOnArrowClick = null;
        BindingSelector<CaregiverModel> viewModelListAdapter = null;
        ViewModelClickListenerC viewModelOnButtonTwoClick = null;
        ViewModelClickListenerD viewModelOnButtonThreeClick = null;
        ObservableBoolean viewModelAlternateHintField = null;
        boolean viewModelAlternateHint = false;
        Drawable viewModelAlternateHintDrawable = null;
        ObservableInt viewModelIconImageResIdField = null;
        int viewModelIconImageResId = 0;
        ObservableInt viewModelBannerMessageField = null;
        int viewModelBannerMessage = 0;
        ObservableInt viewModelHintTextField = null;
        int viewModelHintText = 0;
        ObservableInt viewModelAlternateTextField = null;
        int viewModelAlternateTextValue = 0;
        ObservableInt viewModelEnabledTextField = null;
        int viewModelEnabledText = 0;
        ObservableList<CaregiverModel> viewModelCaregivers = null;
        ObservableBoolean viewModelIsActiveField = null;
        boolean viewModelIsActive = false;
        float viewModelIsActiveViewAlpha = 0f;
        ObservableInt viewModelSignalIconsField = null;
        int viewModelSignalIcons = 0;
        ObservableBoolean viewModelEnabledField = null;
        boolean viewModelEnabled = false;
        Drawable viewModelEnabledDrawable = null;
        ObservableInt viewModelBannerTitleField = null;
        int viewModelBannerTitle = 0;
        ObservableBoolean viewModelShowHintField = null;
        boolean viewModelShowHint = false;
        Drawable viewModelShowHintDrawable = null;
        ObservableInt viewModelSubtitleResIdField = null;
        int viewModelSubtitleResId = 0;

        // 0x7ffff covers bits 0 to 18, the observable bits plus the view-model and full-refresh
        // bits; the higher bits set below exist only in the local copy.
        if ((dirtyFlags & 0x7ffffl) != 0) {


            // Each section mask is its observable bit plus 0x60000, so it also runs when the view
            // model is replaced or everything is invalidated. Example: if only the title field
            // fired (0x1), this section runs and every other section here is skipped because 0x1 &
            // 0x60002 and the rest are 0.
            if ((dirtyFlags & 0x60001l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelWearStateField = viewModel.title;
                    }
                    // Keeps this binding listening to the current observable under local id 0;
                    // with a null view model null is registered and the text value stays 0.
                    updateRegistration(0, viewModelWearStateField);

                    if (viewModelWearStateField != null) {
                        viewModelWearState = viewModelWearStateField.get();
                    }
            }
            if ((dirtyFlags & 0x60002l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoadingField = viewModel.isLoading;
                    }
                    updateRegistration(1, viewModelIsLoadingField);

                    if (viewModelIsLoadingField != null) {
                        viewModelIsLoading = viewModelIsLoadingField.get();
                    }
                // Branch bits recorded here go only into the local dirtyFlags copy; mDirtyFlags
                // was already cleared, so they vanish when the pass ends.
                if((dirtyFlags & 0x60002l) != 0) {
                    if(viewModelIsLoading) {
                            dirtyFlags |= 0x10000000l;
                    }
                    else {
                            dirtyFlags |= 0x8000000l;
                    }
                }


                    // read viewModel.isLoading ? View.VISIBLE : View.GONE
                    viewModelIsLoadingImageBadgeVisibility = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60004l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerImage
                        viewModelBannerImageField = viewModel.bannerImage;
                    }
                    updateRegistration(2, viewModelBannerImageField);

                    if (viewModelBannerImageField != null) {
                        viewModelBannerImage = viewModelBannerImageField.get();
                    }
            }
            // showBanner is read into the bannerIconUseAppColor local, which feeds two opposite
            // visibility values below.
            if ((dirtyFlags & 0x60008l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBanner
                        viewModelBannerIconUseAppColorField = viewModel.showBanner;
                    }
                    updateRegistration(3, viewModelBannerIconUseAppColorField);

                    if (viewModelBannerIconUseAppColorField != null) {
                        viewModelBannerIconUseAppColor = viewModelBannerIconUseAppColorField.get();
                    }
                if((dirtyFlags & 0x60008l) != 0) {
                    if(viewModelBannerIconUseAppColor) {
                            dirtyFlags |= 0x100000000000l;
                    }
                    else {
                            dirtyFlags |= 0x80000000000l;
                    }
                }

                    // read viewModel.bannerIconUseAppColor ? View.VISIBLE : View.GONE
                    viewModelBannerIconShow = ((viewModelBannerIconUseAppColor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // The second value uses INVISIBLE rather than GONE, so the hidden views keep their
                // layout space while the banner shows. Example: showBanner true gives VISIBLE for
                // containerLayout and INVISIBLE for titleText, itemList and buttonTwo.
                if((dirtyFlags & 0x60008l) != 0) {
                    if(!viewModelBannerIconUseAppColor) {
                            dirtyFlags |= 0x4000000l;
                    }
                    else {
                            dirtyFlags |= 0x2000000l;
                    }
                }

                    // read !viewModel.bannerIconUseAppColor ? View.VISIBLE : View.INVISIBLE
                    viewModelBannerMessageMessageTitleVisible = ((!viewModelBannerIconUseAppColor) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

            }
            // Listeners and the list adapter depend on the view model object, not on any
            // observable, so they are rebuilt only on a new view model or a full refresh; with a
            // null view model they all stay null.
            if ((dirtyFlags & 0x60000l) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onContainerClick
                        if (mListenerA == null) {
                            mListenerA = new ViewModelClickListenerA();
                        }
                        // setViewModel returns the listener itself here because the view model is
                        // non-null.
                        viewModelOnContainerClick = mListenerA.setViewModel(viewModel);

                        // read viewModel.caregiverClickListener()
                        viewModelCaregiverClickListener = viewModel.caregiverClickListener();
                        // read viewModel::onArrowClick
                        if (mListenerB == null) {
                            mListenerB = new ViewModelClickListenerB();
                        }
                        viewModelOnArrowClick = mListenerB.setViewModel(viewModel);


                        // read viewModel.createListAdapter()
                        viewModelListAdapter = viewModel.createListAdapter();
                        // read viewModel::onButtonTwoClick
                        if (mListenerC == null) {
                            mListenerC = new ViewModelClickListenerC();
                        }
                        viewModelOnButtonTwoClick = mListenerC.setViewModel(viewModel);

                        // read viewModel::onButtonThreeClick
                        if (mListenerD == null) {
                            mListenerD = new ViewModelClickListenerD();
                        }
                        viewModelOnButtonThreeClick = mListenerD.setViewModel(viewModel);
                    }
            }
            // Mask 0x60810 includes the worn bit 0x800 as well as alternateHint's 0x10, because
            // the caption alpha below combines both values.
            if ((dirtyFlags & 0x60810l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alternateHint
                        viewModelAlternateHintField = viewModel.alternateHint;
                    }
                    updateRegistration(4, viewModelAlternateHintField);

                    if (viewModelAlternateHintField != null) {
                        viewModelAlternateHint = viewModelAlternateHintField.get();
                    }
                // When alternateHint is true the bit 0x400000 is set, which later makes the
                // separate worn re-read run so the combined alpha sees the current worn value.
                if((dirtyFlags & 0x60810l) != 0) {
                    if(viewModelAlternateHint) {
                            dirtyFlags |= 0x400000l;
                    }
                    else {
                            dirtyFlags |= 0x200000l;
                    }
                }
                // The drawable depends on alternateHint alone, so this narrower mask skips it when
                // only worn changed. Example: worn fires (0x800), 0x800 & 0x60010 is 0, and the
                // left status icon keeps its image.
                if((dirtyFlags & 0x60010l) != 0) {
                    if(viewModelAlternateHint) {
                            dirtyFlags |= 0x100000000l;
                    }
                    else {
                            dirtyFlags |= 0x80000000l;
                    }
                }

                // Chooses between two drawable resources, loaded through mStatusIconLeft; the same
                // pair is used for mStatusIconRight and mIconEnd below.
                if((dirtyFlags & 0x60010l) != 0) {
                    // read viewModel.alternateHint ? first drawable : second drawable
                    viewModelAlternateHintDrawable = ((viewModelAlternateHint) ? (getDrawableFromResource(mStatusIconLeft, 2131231215)) : (getDrawableFromResource(mStatusIconLeft, 2131231217)));
                }

            }
            if ((dirtyFlags & 0x60020l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelIconImageResIdField = viewModel.image;
                    }
                    updateRegistration(5, viewModelIconImageResIdField);

                    if (viewModelIconImageResIdField != null) {
                        viewModelIconImageResId = viewModelIconImageResIdField.get();
                    }
            }
            if ((dirtyFlags & 0x60040l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerMessage
                        viewModelBannerMessageField = viewModel.bannerMessage;
                    }
                    updateRegistration(6, viewModelBannerMessageField);

                    if (viewModelBannerMessageField != null) {
                        viewModelBannerMessage = viewModelBannerMessageField.get();
                    }
            }
            if ((dirtyFlags & 0x60080l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintText
                        viewModelHintTextField = viewModel.hintText;
                    }
                    updateRegistration(7, viewModelHintTextField);

                    if (viewModelHintTextField != null) {
                        viewModelHintText = viewModelHintTextField.get();
                    }
            }
            if ((dirtyFlags & 0x60100l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alternateText
                        viewModelAlternateTextField = viewModel.alternateText;
                    }
                    updateRegistration(8, viewModelAlternateTextField);

                    if (viewModelAlternateTextField != null) {
                        viewModelAlternateTextValue = viewModelAlternateTextField.get();
                    }
            }
            if ((dirtyFlags & 0x60200l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledText
                        viewModelEnabledTextField = viewModel.enabledText;
                    }
                    updateRegistration(9, viewModelEnabledTextField);

                    if (viewModelEnabledTextField != null) {
                        viewModelEnabledText = viewModelEnabledTextField.get();
                    }
            }
            // The list object is registered but not unwrapped; it is handed as it is to
            // RecyclerViewBindings.setItems, and a list change (0x400) re-runs only that call.
            if ((dirtyFlags & 0x60400l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caregivers
                        viewModelCaregivers = viewModel.caregivers;
                    }
                    updateRegistration(10, viewModelCaregivers);
            }
            // A worn change (0x800) also matches the alternateHint, enabled and showHint masks, so
            // all three combined alphas are recomputed with the new worn value.
            if ((dirtyFlags & 0x60800l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.worn
                        viewModelIsActiveField = viewModel.worn;
                    }
                    updateRegistration(11, viewModelIsActiveField);

                    if (viewModelIsActiveField != null) {
                        viewModelIsActive = viewModelIsActiveField.get();
                    }
                if((dirtyFlags & 0x60800l) != 0) {
                    if(viewModelIsActive) {
                            dirtyFlags |= 0x1000000l;
                    }
                    else {
                            dirtyFlags |= 0x800000l;
                    }
                }


                    // read viewModel.isActive ? 1f : 0.5f
                    viewModelIsActiveViewAlpha = ((viewModelIsActive) ? (1f) : (0.5f));
            }
            // signalIcons supplies the resource for arrowImage, applied later under the same
            // 0x61000 mask.
            if ((dirtyFlags & 0x61000l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signalIcons
                        viewModelSignalIconsField = viewModel.signalIcons;
                    }
                    updateRegistration(12, viewModelSignalIconsField);

                    if (viewModelSignalIconsField != null) {
                        viewModelSignalIcons = viewModelSignalIconsField.get();
                    }
            }
            // Mask 0x62800 covers enabled (0x2000) and worn (0x800), since the right status icon
            // and label alpha combine the two.
            if ((dirtyFlags & 0x62800l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabledField = viewModel.enabled;
                    }
                    updateRegistration(13, viewModelEnabledField);

                    if (viewModelEnabledField != null) {
                        viewModelEnabled = viewModelEnabledField.get();
                    }
                if((dirtyFlags & 0x62800l) != 0) {
                    if(viewModelEnabled) {
                            dirtyFlags |= 0x400000000l;
                    }
                    else {
                            dirtyFlags |= 0x200000000l;
                    }
                }
                // As with alternateHint, the drawable depends on enabled only, so a worn-only
                // change leaves the right status icon image alone.
                if((dirtyFlags & 0x62000l) != 0) {
                    if(viewModelEnabled) {
                            dirtyFlags |= 0x1000000000l;
                    }
                    else {
                            dirtyFlags |= 0x800000000l;
                    }
                }

                if((dirtyFlags & 0x62000l) != 0) {
                    // read viewModel.enabled ? first drawable : second drawable
                    viewModelEnabledDrawable = ((viewModelEnabled) ? (getDrawableFromResource(mStatusIconRight, 2131231215)) : (getDrawableFromResource(mStatusIconRight, 2131231217)));
                }

            }
            if ((dirtyFlags & 0x64000l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerTitle
                        viewModelBannerTitleField = viewModel.bannerTitle;
                    }
                    updateRegistration(14, viewModelBannerTitleField);

                    if (viewModelBannerTitleField != null) {
                        viewModelBannerTitle = viewModelBannerTitleField.get();
                    }
            }
            // Mask 0x68800 covers showHint (0x8000) and worn (0x800) for the same reason; bit
            // 0x40000000000 set below when showHint is true triggers the worn re-read.
            if ((dirtyFlags & 0x68800l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showHint
                        viewModelShowHintField = viewModel.showHint;
                    }
                    updateRegistration(15, viewModelShowHintField);

                    if (viewModelShowHintField != null) {
                        viewModelShowHint = viewModelShowHintField.get();
                    }
                // The mIconEnd drawable is chosen from showHint alone and is recomputed only under
                // 0x68000.
                if((dirtyFlags & 0x68000l) != 0) {
                    if(viewModelShowHint) {
                            dirtyFlags |= 0x40000000l;
                    }
                    else {
                            dirtyFlags |= 0x20000000l;
                    }
                }
                if((dirtyFlags & 0x68800l) != 0) {
                    if(viewModelShowHint) {
                            dirtyFlags |= 0x40000000000l;
                    }
                    else {
                            dirtyFlags |= 0x20000000000l;
                    }
                }

                if((dirtyFlags & 0x68000l) != 0) {
                    // read viewModel.showHint ? first drawable : second drawable
                    viewModelShowHintDrawable = ((viewModelShowHint) ? (getDrawableFromResource(mIconEnd, 2131231215)) : (getDrawableFromResource(mIconEnd, 2131231217)));
                }

            }
            // 0x70000 is subtitle's bit 0x10000 plus the view-model and full-refresh bits.
            if ((dirtyFlags & 0x70000l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitleResIdField = viewModel.subtitle;
                    }
                    updateRegistration(16, viewModelSubtitleResIdField);

                    if (viewModelSubtitleResIdField != null) {
                        viewModelSubtitleResId = viewModelSubtitleResIdField.get();
                    }
            }
        }

        // viewModel.isActive is also needed by the combined alpha expressions below
        if ((dirtyFlags & 0x40400400000l) != 0) {

                // The mask 0x40400400000 holds the three bits set when alternateHint, enabled or
                // showHint read true. Example: only enabled fires (0x2000) and is true; the worn
                // section was skipped since 0x2000 & 0x60800 is 0, so worn is read here. If
                // enabled were false this block is skipped, isActive stays false, and the result
                // is 0.5 regardless.
                if (viewModel != null) {
                    // read viewModel.worn
                    viewModelIsActiveField = viewModel.worn;
                }
                updateRegistration(11, viewModelIsActiveField);

                if (viewModelIsActiveField != null) {
                    viewModelIsActive = viewModelIsActiveField.get();
                }
            if((dirtyFlags & 0x60800l) != 0) {
                if(viewModelIsActive) {
                        dirtyFlags |= 0x1000000l;
                }
                else {
                        dirtyFlags |= 0x800000l;
                }
            }
        }
        // These alphas keep 0f only when their mask misses, and each is applied under exactly the
        // mask that computes it, so the 0f default never reaches a view.
        float viewModelAlternateHintViewAlpha = 0f;
        float viewModelEnabledViewAlpha = 0f;
        float viewModelShowHintViewAlpha = 0f;
        if ((dirtyFlags & 0x60810l) != 0) {
            // Both must be true for full opacity. Example: worn true and alternateHint false gives
            // 0.5f for captionText and mStatusIconLeft.
            boolean viewModelIsActiveViewModelAlternateHintAndAlternateHint =
                    (viewModelIsActive && viewModelAlternateHint);
            if((dirtyFlags & 0x60810l) != 0) {
                if(viewModelIsActiveViewModelAlternateHintAndAlternateHint) {
                        dirtyFlags |= 0x100000l;
                }
                else {
                        dirtyFlags |= 0x80000l;
                }
            }

                // read viewModel.isActive && viewModel.alternateHint ? 1f : 0.5f
                viewModelAlternateHintViewAlpha = ((viewModelIsActiveViewModelAlternateHintAndAlternateHint) ? (1f)
                        : (0.5f));
        }
        // Same rule for enabled: 1f only when worn and enabled are both true, else 0.5f for
        // mStatusIconRight and labelTwoText.
        if ((dirtyFlags & 0x62800l) != 0) {
            boolean viewModelIsActiveViewModelEnabledAndEnabled =
                    (viewModelIsActive && viewModelEnabled);
            if((dirtyFlags & 0x62800l) != 0) {
                if(viewModelIsActiveViewModelEnabledAndEnabled) {
                        dirtyFlags |= 0x10000000000l;
                }
                else {
                        dirtyFlags |= 0x8000000000l;
                }
            }

                // read viewModel.isActive && viewModel.enabled ? 1f : 0.5f
                viewModelEnabledViewAlpha = ((viewModelIsActiveViewModelEnabledAndEnabled) ? (1f)
                        : (0.5f));
        }
        // Same rule for showHint, feeding subtitleText and mIconEnd.
        if ((dirtyFlags & 0x68800l) != 0) {
            boolean viewModelShowHintViewModelIsActive =
                    viewModelShowHint && viewModelIsActive;
            if((dirtyFlags & 0x68800l) != 0) {
                if(viewModelShowHintViewModelIsActive) {
                        dirtyFlags |= 0x4000000000l;
                }
                else {
                        dirtyFlags |= 0x2000000000l;
                }
            }

                // read viewModel.showHint && viewModel.isActive ? 1f : 0.5f
                viewModelShowHintViewAlpha = ((viewModelShowHintViewModelIsActive) ? (1f)
                        : (0.5f));
        }
        // Applied even when the listeners are null, which removes earlier click listeners and the
        // adapter after the view model is set to null.
        if ((dirtyFlags & 0x60000l) != 0) {

            this.containerLayout.setOnClickListener(viewModelOnContainerClick);
            RecyclerViewBindings.setClickListener(this.itemList, viewModelCaregiverClickListener);
            RecyclerViewBindings.setupAdapter(this.itemList, viewModelListAdapter);
            this.arrowImage.setOnClickListener(viewModelOnArrowClick);
            // The same arrow listener, forwarding to showStatus, is attached to three views, so
            // all three clicks go to one view-model method.
            this.mRoot.setOnClickListener(viewModelOnArrowClick);
            this.buttonOne.setOnClickListener(viewModelOnArrowClick);
            this.buttonTwo.setOnClickListener(viewModelOnButtonTwoClick);
            this.buttonThree.setOnClickListener(viewModelOnButtonThreeClick);
        }
        // Both visibility values come from showBanner, so exactly one group is shown: the
        // container when true, the title, list and second button when false.
        if ((dirtyFlags & 0x60008l) != 0) {

            this.containerLayout.setVisibility(viewModelBannerIconShow);
            this.titleText.setVisibility(viewModelBannerMessageMessageTitleVisible);
            this.itemList.setVisibility(viewModelBannerMessageMessageTitleVisible);
            this.buttonTwo.setVisibility(viewModelBannerMessageMessageTitleVisible);
        }
        // Passes the current list, or null when there is no view model.
        if ((dirtyFlags & 0x60400l) != 0) {

            RecyclerViewBindings.setItems(this.itemList, viewModelCaregivers);
        }
        if ((dirtyFlags & 0x60020l) != 0) {

            CircleImageBindings.setResource(this.iconImage, viewModelIconImageResId);
        }
        // View.setAlpha exists only from API 11, hence the build check; arrowImage and mIconStart
        // fade to 0.5 when worn is false.
        if ((dirtyFlags & 0x60800l) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.arrowImage.setAlpha(viewModelIsActiveViewAlpha);
                this.mIconStart.setAlpha(viewModelIsActiveViewAlpha);
            }
        }
        if ((dirtyFlags & 0x61000l) != 0) {

            CircleImageBindings.setResource(this.arrowImage, viewModelSignalIcons);
        }
        // Applies the showHint and worn alpha computed above.
        if ((dirtyFlags & 0x68800l) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.subtitleText.setAlpha(viewModelShowHintViewAlpha);
                this.mIconEnd.setAlpha(viewModelShowHintViewAlpha);
            }
        }
        if ((dirtyFlags & 0x60080l) != 0) {

            this.subtitleText.setText(viewModelHintText);
        }
        // Applies the alternateHint and worn alpha; text and image are updated separately under
        // their own masks.
        if ((dirtyFlags & 0x60810l) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.captionText.setAlpha(viewModelAlternateHintViewAlpha);
                this.mStatusIconLeft.setAlpha(viewModelAlternateHintViewAlpha);
            }
        }
        if ((dirtyFlags & 0x60100l) != 0) {

            this.captionText.setText(viewModelAlternateTextValue);
        }
        if ((dirtyFlags & 0x60040l) != 0) {

            CircleImageBindings.setResource(this.mTitle, viewModelBannerMessage);
        }
        if ((dirtyFlags & 0x60002l) != 0) {

            this.mIconStart.setVisibility(viewModelIsLoadingImageBadgeVisibility);
        }
        // Drawable changes use the narrower masks without the worn bit, matching the sections that
        // compute them.
        if ((dirtyFlags & 0x68000l) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mIconEnd, viewModelShowHintDrawable);
        }
        if ((dirtyFlags & 0x60010l) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mStatusIconLeft, viewModelAlternateHintDrawable);
        }
        // Alpha for the enabled pair, under the wider mask that includes worn.
        if ((dirtyFlags & 0x62800l) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.mStatusIconRight.setAlpha(viewModelEnabledViewAlpha);
                this.labelTwoText.setAlpha(viewModelEnabledViewAlpha);
            }
        }
        if ((dirtyFlags & 0x62000l) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mStatusIconRight, viewModelEnabledDrawable);
        }
        if ((dirtyFlags & 0x60200l) != 0) {

            this.labelTwoText.setText(viewModelEnabledText);
        }
        // Runs only on a full refresh: both texts are first set to a single space, then the
        // resource setters below, whose masks also contain 0x40000, run after it in the same pass.
        if ((dirtyFlags & 0x40000l) != 0) {

            TextViewBindingAdapter.setText(this.textOne, " ");
            TextViewBindingAdapter.setText(this.textTwo, " ");
        }
        // subtitle goes to textOne and the value read from the title field goes to textTwo, each
        // through CircleImageBindings.setResource.
        if ((dirtyFlags & 0x70000l) != 0) {

            CircleImageBindings.setResource(this.textOne, viewModelSubtitleResId);
        }
        if ((dirtyFlags & 0x60001l) != 0) {

            CircleImageBindings.setResource(this.textTwo, viewModelWearState);
        }
        if ((dirtyFlags & 0x60004l) != 0) {

            CircleImageBindings.setResource(this.imageBadge, viewModelBannerImage);
        }
        if ((dirtyFlags & 0x64000l) != 0) {

            CircleImageBindings.setResource(this.badgeText, viewModelBannerTitle);
        }
    }
    /**
     * Click adapter that forwards a click to the view model's onRetry. setViewModel returns null
     * for a null view model, so the binding passes null to setOnClickListener and onClick is only
     * reachable while a view model is set.
     */
    public static class ViewModelClickListenerD implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.WatchDogViewModel mViewModel;
        public ViewModelClickListenerD setViewModel(com.obrorix.embrace.alert.viewmodel.WatchDogViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.mViewModel.onRetry(view);
        }
    }
    /**
     * Click adapter that forwards a click to the view model's showIcon; attached to buttonTwo,
     * with the same null rule as the others.
     */
    public static class ViewModelClickListenerC implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.WatchDogViewModel mViewModel;
        public ViewModelClickListenerC setViewModel(com.obrorix.embrace.alert.viewmodel.WatchDogViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.mViewModel.showIcon(view);
        }
    }
    /**
     * Click adapter that forwards a click to the view model's showStatus; shared by arrowImage,
     * mRoot and buttonOne.
     */
    public static class ViewModelClickListenerB implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.WatchDogViewModel mViewModel;
        public ViewModelClickListenerB setViewModel(com.obrorix.embrace.alert.viewmodel.WatchDogViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.mViewModel.showStatus(view);
        }
    }
    /**
     * Click adapter that forwards a click to the view model's updateNavigation; attached to
     * containerLayout.
     */
    public static class ViewModelClickListenerA implements android.view.View.OnClickListener{
        private com.obrorix.embrace.alert.viewmodel.WatchDogViewModel mViewModel;
        public ViewModelClickListenerA setViewModel(com.obrorix.embrace.alert.viewmodel.WatchDogViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.mViewModel.updateNavigation(view);
        }
    }
}
