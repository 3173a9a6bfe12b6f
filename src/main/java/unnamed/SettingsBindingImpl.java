/*
 * Binds a SettingsViewModel to a scrolling settings screen with text labels, an HTML description,
 * a toggle switch and clickable rows. Eight observable slots each own one dirty bit from 1 to 128.
 * Bit 256 marks a new model and bit 512 marks invalidateAll. Callbacks and setViewModel only set
 * bits and request a rebind. executeBindings re-reads and re-registers each observable whose mask
 * matches, then writes texts, visibilities, the switch state and click listeners. Clicks reach the
 * model through onItemClick or two nested listeners, and the switch writes back into autoSync.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.InverseBindingListener;

public class SettingsBindingImpl extends AbstractSettingsBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 14 and 15 are located through this table. The constructor clears tags only on slots 0
     * to 13.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362001, 14);
        sViewsWithIds.put(R.id.title, 15);
    }

    /**
     * Views the base class does not expose are held here privately; each is cast from its slot in
     * the constructor.
     */
    private final LinearLayout actionsContainer;
    private final HTMLTextView descriptionHtml;
    private final LinearLayout footerContainer;
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;
    private final TextView labelFourText;
    private final TextView labelOneText;
    private final TextView labelThreeText;
    private final TextView labelTwoText;
    /**
     * Created lazily in executeBindings and reused on later rebinds; only the model it points at
     * changes.
     */
    private FooterClickListener footerListener;
    private ActionsClickListener actionsListener;
    private final TextView statusText;
    private final TextView subtitleText;
    private final RelativeLayout switchContainer;
    /**
     * Two-way binding back to the model: when the switch reports a change, its checked state is
     * written into viewModel.autoSync. With no model, or no autoSync field, the change is dropped.
     */
    private InverseBindingListener switchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting autoSync fires slot 4, so the same value comes back through setChecked on
            // the next rebind.
            boolean toggleSwitchIsChecked = SettingsBindingImpl.this.toggleSwitch.isChecked();
            SettingsViewModel viewModel = SettingsBindingImpl.this.viewModel;
            boolean hasViewModel = (viewModel != null);
            if (hasViewModel) {
                ObservableBoolean autoSync = viewModel.autoSync;
                boolean hasAutoSync = (autoSync != null);
                if (hasAutoSync) {
                    autoSync.set(toggleSwitchIsChecked);
                }
            }
        }
    };
    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 512.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: slot 0 is the root ScrollView and slots 1 to 15 are the child views cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed fields match updateRegistration slots 0 to 7. Slot 14 becomes footerText
        // and slot 15 summaryText, the two views found through sViewsWithIds.
        super(bindingComponent, root, 8
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (ScrollView) bindings[0]
                , (TextView) bindings[15]
                , (Switch) bindings[8]
        );
        this.bodyText.setTag(null);
        this.headerText.setTag(null);
        this.scrollContainer.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.actionsContainer = (LinearLayout) bindings[10];
        this.actionsContainer.setTag(null);
        this.statusText = (TextView) bindings[11];
        this.statusText.setTag(null);
        this.switchContainer = (RelativeLayout) bindings[12];
        this.switchContainer.setTag(null);
        this.descriptionHtml = (HTMLTextView) bindings[13];
        this.descriptionHtml.setTag(null);
        this.labelOneText = (TextView) bindings[4];
        this.labelOneText.setTag(null);
        this.labelTwoText = (TextView) bindings[5];
        this.labelTwoText.setTag(null);
        this.labelThreeText = (TextView) bindings[6];
        this.labelThreeText.setTag(null);
        this.labelFourText = (TextView) bindings[7];
        this.labelFourText.setTag(null);
        this.footerContainer = (LinearLayout) bindings[9];
        this.footerContainer.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values onItemClick switches on: 1 is used for bodyText and
        // 2 for switchContainer.
        this.clickListenerOne = new PositionClickListener(this, 1);
        this.clickListenerTwo = new PositionClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 512 appears in every mask in executeBindings, so this alone rebinds everything,
            // including the listener wiring guarded by 512 only.
            this.mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the same id that setViewModel notifies. Other ids return false, and a value that is
        // not a SettingsViewModel fails the cast.
        if (6 == variableId) {
            this.setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 256 is in every data mask (768 and 769 to 896) but not in the 512-only block. A
            // new model therefore refreshes all values and container listeners without re-wiring
            // the switch and the PositionClickListener rows.
            this.mDirtyFlags |= 256L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as executeBindings registers them: 0 freeSpaceText, 1 syncStatus, 2
        // troubleshootVisible, 3 lastCommandText, 4 autoSync, 5 lastUploadText, 6 lastSyncText, 7
        // storageVisible.
        switch (localFieldId) {
        case 0:
            return this.onChangeTitleText((ObservableField<String>) object, fieldId);
        case 1:
            return this.onChangeSubtitleText((ObservableField<String>) object, fieldId);
        case 2:
            return this.onChangeContentVisible((ObservableBoolean) object, fieldId);
        case 3:
            return this.onChangeDescription((ObservableField<String>) object, fieldId);
        case 4:
            return this.onChangeToggleChecked((ObservableBoolean) object, fieldId);
        case 5:
            return this.onChangeHeader((ObservableField<String>) object, fieldId);
        case 6:
            return this.onChangeFooter((ObservableField<String>) object, fieldId);
        case 7:
            return this.onChangeDividerVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        // Only a whole-value change (field id 0) marks bit 1 and returns true to ask for a rebind;
        // other ids return false. The seven handlers below follow the same pattern with bits 2 to
        // 128.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleText(ObservableField<String> subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentVisible(ObservableBoolean contentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(ObservableField<String> description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToggleChecked(ObservableBoolean toggleChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ObservableField<String> header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(ObservableField<String> footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDividerVisible(ObservableBoolean dividerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        SettingsViewModel viewModel;
        // A local is written to a view only under the same mask that computed it, so a default
        // (null text, false, 0) is shown only when the model or the field is null.
        String lastUploadTextViewModelLast = null;
        String freeSpaceTextViewModelFree = null;
        FooterClickListener viewModelOnFooterClick = null;
        boolean toggleCheckedViewModelAutoSync = false;
        int visibility = 0;
        int viewModelLastUploadVisible = 0;
        String syncStatusTextViewModelSync = null;
        String lastCommandTextViewModelLast = null;
        int troubleshootingMode = 0;
        String lastSyncTextViewModelLast = null;
        ActionsClickListener viewModelOnOptionClick = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.viewModel;
        // 1023 covers all ten bits. Each inner mask is 768 (new model or invalidate) plus one slot
        // bit: 769 adds 1, 770 adds 2, 772 adds 4, 776 adds 8, 784 adds 16, 800 adds 32, 832 adds
        // 64 and 896 adds 128.
        if ((dirtyFlags & 1023L) != 0) {
            if ((dirtyFlags & 769L) != 0) {
                ObservableField<String> freeSpaceText = null;
                if (viewModel != null) {
                    freeSpaceText = viewModel.freeSpaceText;
                }
                // Registering a null field unsubscribes the slot from a previous model's field, so
                // an old model can no longer trigger rebinds; the text then stays null.
                this.updateRegistration(0, freeSpaceText);
                if (freeSpaceText != null) {
                    freeSpaceTextViewModelFree = freeSpaceText.get();
                }
            }
            if ((dirtyFlags & 770L) != 0) {
                ObservableField<String> syncStatusText = null;
                if (viewModel != null) {
                    syncStatusText = viewModel.syncStatus;
                }
                this.updateRegistration(1, syncStatusText);
                if (syncStatusText != null) {
                    syncStatusTextViewModelSync = syncStatusText.get();
                }
            }
            if ((dirtyFlags & 772L) != 0) {
                ObservableBoolean troubleshootVisible = null;
                if (viewModel != null) {
                    troubleshootVisible = viewModel.troubleshootVisible;
                }
                this.updateRegistration(2, troubleshootVisible);
                boolean troubleshootViewModelVisibl = false;
                if (troubleshootVisible != null) {
                    troubleshootViewModelVisibl = troubleshootVisible.get();
                }
                if ((dirtyFlags & 772L) != 0) {
                    if (troubleshootViewModelVisibl) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
                // true gives 0 (VISIBLE) and false gives 8 (GONE), so with no model or no field
                // the three rows are removed from layout.
                viewModelLastUploadVisible = troubleshootViewModelVisibl ? 0 : 8;
            }
            if ((dirtyFlags & 776L) != 0) {
                ObservableField<String> lastCommandText = null;
                if (viewModel != null) {
                    lastCommandText = viewModel.lastCommandText;
                }
                this.updateRegistration(3, lastCommandText);
                if (lastCommandText != null) {
                    lastCommandTextViewModelLast = lastCommandText.get();
                }
            }
            if ((dirtyFlags & 784L) != 0) {
                ObservableBoolean autoSync = null;
                if (viewModel != null) {
                    autoSync = viewModel.autoSync;
                }
                this.updateRegistration(4, autoSync);
                if (autoSync != null) {
                    toggleCheckedViewModelAutoSync = autoSync.get();
                }
            }
            if ((dirtyFlags & 800L) != 0) {
                ObservableField<String> lastUploadText = null;
                if (viewModel != null) {
                    lastUploadText = viewModel.lastUploadText;
                }
                this.updateRegistration(5, lastUploadText);
                if (lastUploadText != null) {
                    lastUploadTextViewModelLast = lastUploadText.get();
                }
            }
            if ((dirtyFlags & 832L) != 0) {
                ObservableField<String> lastSyncText = null;
                if (viewModel != null) {
                    lastSyncText = viewModel.lastSyncText;
                }
                this.updateRegistration(6, lastSyncText);
                if (lastSyncText != null) {
                    lastSyncTextViewModelLast = lastSyncText.get();
                }
            }
            if ((dirtyFlags & 896L) != 0) {
                ObservableBoolean storageVisible = null;
                if (viewModel != null) {
                    storageVisible = viewModel.storageVisible;
                }
                this.updateRegistration(7, storageVisible);
                boolean storageViewModelStorageVisib = false;
                if (storageVisible != null) {
                    storageViewModelStorageVisib = storageVisible.get();
                }
                if ((dirtyFlags & 896L) != 0) {
                    if (storageViewModelStorageVisib) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                boolean storageHidden = !storageViewModelStorageVisib;
                // Example: storageVisible true gives bodyText 0 (visible); false gives 4
                // (invisible), so bodyText keeps its space in the layout.
                visibility = storageViewModelStorageVisib ? 0 : 4;
                if ((dirtyFlags & 896L) != 0) {
                    if (storageHidden) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
                // header is shown only while the storage section is hidden
                troubleshootingMode = storageHidden ? 0 : 4;
            }
            // Runs only on a new model or on invalidate. With a null model both listener locals
            // stay null and the containers lose their click handlers; otherwise the cached
            // listener objects are re-pointed at the current model.
            if ((dirtyFlags & 768L) != 0) {
                if (viewModel != null) {
                    if (this.footerListener == null) {
                        this.footerListener = new FooterClickListener();
                    }
                    viewModelOnFooterClick = this.footerListener.setViewModel(viewModel);
                    if (this.actionsListener == null) {
                        this.actionsListener = new ActionsClickListener();
                    }
                    viewModelOnOptionClick = this.actionsListener.setViewModel(viewModel);
                }
            }
        }
        // Only invalidateAll reaches this block. Clicks on the body text and the switch row go
        // through PositionClickListener to onItemClick, and the switch gets the inverse listener
        // with no plain change listener.
        if ((dirtyFlags & 512L) != 0) {
            this.bodyText.setOnClickListener(this.clickListenerOne);
            this.switchContainer.setOnClickListener(this.clickListenerTwo);
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, (CompoundButton.OnCheckedChangeListener) null, this.switchCallback);
        }
        // Both visibilities come from storageVisible and are computed together under mask 896.
        if ((dirtyFlags & 896L) != 0) {
            this.bodyText.setVisibility(visibility);
            this.headerText.setVisibility(troubleshootingMode);
        }
        if ((dirtyFlags & 800L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, lastUploadTextViewModelLast);
        }
        if ((dirtyFlags & 768L) != 0) {
            this.actionsContainer.setOnClickListener(viewModelOnOptionClick);
            this.footerContainer.setOnClickListener(viewModelOnFooterClick);
        }
        if ((dirtyFlags & 772L) != 0) {
            // One value from troubleshootVisible drives the status text, the switch row and the
            // HTML description together.
            this.statusText.setVisibility(viewModelLastUploadVisible);
            this.switchContainer.setVisibility(viewModelLastUploadVisible);
            this.descriptionHtml.setVisibility(viewModelLastUploadVisible);
        }
        // Text slots: labelOneText shows freeSpaceText, labelTwoText lastCommandText,
        // labelThreeText syncStatus and labelFourText lastSyncText, while subtitleText above shows
        // lastUploadText.
        if ((dirtyFlags & 769L) != 0) {
            TextViewBindingAdapter.setText(this.labelOneText, freeSpaceTextViewModelFree);
        }
        if ((dirtyFlags & 776L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwoText, lastCommandTextViewModelLast);
        }
        if ((dirtyFlags & 770L) != 0) {
            TextViewBindingAdapter.setText(this.labelThreeText, syncStatusTextViewModelSync);
        }
        if ((dirtyFlags & 832L) != 0) {
            TextViewBindingAdapter.setText(this.labelFourText, lastSyncTextViewModelLast);
        }
        if ((dirtyFlags & 784L) != 0) {
            // Example: an autoSync change sets only bit 16, so dirtyFlags is 16. Masks 1023 and
            // 784 match and all others give 0, so autoSync is re-read and re-registered and only
            // this setChecked call writes to a view.
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, toggleCheckedViewModelAutoSync);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View itemView) {
        boolean viewModelOnTroubleViewModelRefr;
        switch (sourceId) {
        case 1: {
            SettingsViewModel viewModel = this.viewModel;
            viewModelOnTroubleViewModelRefr = (viewModel != null);
            if (viewModelOnTroubleViewModelRefr) {
                viewModel.onTroubleshootClick();
            }
            break;
        }
        case 2: {
            SettingsViewModel viewModel = this.viewModel;
            viewModelOnTroubleViewModelRefr = (viewModel != null);
            if (viewModelOnTroubleViewModelRefr) {
                viewModel.onBackClick();
            }
            break;
        }
        }
    }

    /**
     * Click forwarder for the actions container; executeBindings keeps one instance and re-targets
     * it at each new model.
     */
    public static class ActionsClickListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the container's listener.
         */
        public ActionsClickListener setViewModel(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to onRefreshClick.
            this.viewModel.onRefreshClick(arg0);
        }
    }

    /**
     * Same pattern for the footer container, forwarding the clicked view to onSyncClick.
     */
    public static class FooterClickListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public FooterClickListener setViewModel(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onSyncClick(arg0);
        }
    }

}
