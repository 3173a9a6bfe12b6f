/*
 * Binds one alert log row to an AlertLogViewModel, turning seven observable fields of the model
 * into four texts and the visibility of six views. Setting the model or any registered field sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under
 * the lock, reads only the fields whose masks are hit, re-registers listeners for them, and writes
 * only the views those masks cover. Bits 0x1 to 0x40 stand for the observed fields in local slot
 * order, 0x80 for the model itself and 0x100 for a full refresh, and most masks also include 0x180
 * so that a new model or a full refresh re-reads every field.
 */
package unnamed;

import android.view.View;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

public class AlertLogItemBinding extends AlertLogBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x100; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView timeView;
    private final android.widget.LinearLayout actionsLayout;
    private final android.widget.TextView typeView;
    private final android.widget.TextView nameView;
    private final android.widget.TextView subtitleView;
    private final android.widget.TextView detailView;
    private final android.widget.TextView statusView;
    private final android.widget.ImageView iconView;

    public AlertLogItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the nine views of the inflated layout into an array, in the index
        // order that the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlertLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots this binding can register, matching local field ids
        // 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each setTag(null) clears the layout tag that mapBindings used to locate that view.
        this.rootLayout.setTag(null);
        this.timeView = (android.widget.TextView) bindings[1];
        this.timeView.setTag(null);
        this.actionsLayout = (android.widget.LinearLayout) bindings[2];
        this.actionsLayout.setTag(null);
        this.typeView = (android.widget.TextView) bindings[3];
        this.typeView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[4];
        this.nameView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.detailView = (android.widget.TextView) bindings[6];
        this.detailView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[7];
        this.statusView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[8];
        this.iconView.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x100 instead of ORing it in, because that bit is in most masks below and forces
     * every field to be re-read and every view rewritten on the next executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false and changes
        // nothing. A value of another type under id 1 fails the cast.
        if (1 == variableId) {
            setViewModel((com.obrorix.embrace.alert.viewmodel.AlertLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.obrorix.embrace.alert.viewmodel.AlertLogViewModel ViewModel) {
        // With a null model, the next bind drops all field listeners, shows null texts and treats
        // hasCalls and isAutomatic as false.
        this.alertViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActive((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelDetail((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelAlarm((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, the whole-value change that ObservableBoolean and
     * ObservableField raise on set, and sets its slot's bit: 0x1 hasCalls, 0x2 title, 0x4
     * callsText, 0x8 timeText, 0x10 dateText, 0x20 isReviewed, 0x40 isAutomatic.
     */
    private boolean onChangeViewModelActive(ObservableBoolean ViewModelActive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDetail(ObservableField<String> ViewModelDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 is in mask 0x1a1, so a change to isReviewed also re-reads hasCalls, and hasCalls
     * decides whether isReviewed is read at all.
     */
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAlarm(ObservableBoolean ViewModelAlarm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a field that changes while views
        // are being written sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertLogViewModel viewModel = this.alertViewModel;
        boolean viewModelActive;
        int subtitleVisibility;
        String viewModelTitle;
        String viewModelSubtitle;
        String viewModelTime;
        String viewModelDetail;
        int timeVisibility;
        int actionsVisibility;

        // 0x1ff covers all nine input bits. When none is set, the placeholder values below match
        // no view mask, so nothing is written.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Mask 0x1a1 covers hasCalls, isReviewed, the model and full refresh, because hasCalls
            // feeds both the subtitle visibility and the choice between the detail and status
            // views.
            long activeDirty = dirtyFlags & 0x1a1L;
            if (activeDirty != 0) {
                ObservableBoolean active;
                if (viewModel != null) {
                    // read viewModel.hasCalls
                    active = viewModel.hasCalls;
                } else {
                    active = null;
                }
                // updateRegistration moves the slot 0 listener onto the current hasCalls
                // observable. A null observable drops the old listener, so a replaced model stops
                // driving this row.
                updateRegistration(0, active);
                if (active != null) {
                    viewModelActive = active.get();
                } else {
                    viewModelActive = false;
                }
                if (activeDirty != 0) {
                    // Bits 0x4000 and 0x100000 record that hasCalls was true, and the isReviewed
                    // block further down runs only when one of them is set.
                    if (viewModelActive) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x100000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x80000L;
                    }
                }
                long subtitleDirty = dirtyFlags & 0x181L;
                if (subtitleDirty != 0) {
                    boolean viewModelInactive = !viewModelActive;
                    if (subtitleDirty != 0) {
                        if (viewModelInactive) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    // The subtitle shows only when there are no calls: hasCalls false gives
                    // VISIBLE and true gives GONE.
                    subtitleVisibility = viewModelInactive ? View.VISIBLE : View.GONE;
                } else {
                    subtitleVisibility = 0;
                }
            } else {
                subtitleVisibility = 0;
                viewModelActive = false;
            }
            // Each text field is read only if its own bit or the model or refresh bit is set. A
            // null model or a null field yields a null text, which setText shows as empty.
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> title;
                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.title;
                } else {
                    title = null;
                }
                updateRegistration(1, title);
                if (title != null) {
                    viewModelTitle = title.get();
                } else {
                    viewModelTitle = null;
                }
            } else {
                viewModelTitle = null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> subtitle;
                if (viewModel != null) {
                    // read viewModel.callsText
                    subtitle = viewModel.callsText;
                } else {
                    subtitle = null;
                }
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    viewModelSubtitle = subtitle.get();
                } else {
                    viewModelSubtitle = null;
                }
            } else {
                viewModelSubtitle = null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> time;
                if (viewModel != null) {
                    // read viewModel.timeText
                    time = viewModel.timeText;
                } else {
                    time = null;
                }
                updateRegistration(3, time);
                if (time != null) {
                    viewModelTime = time.get();
                } else {
                    viewModelTime = null;
                }
            } else {
                viewModelTime = null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> detail;
                if (viewModel != null) {
                    // read viewModel.dateText
                    detail = viewModel.dateText;
                } else {
                    detail = null;
                }
                updateRegistration(4, detail);
                if (detail != null) {
                    viewModelDetail = detail.get();
                } else {
                    viewModelDetail = null;
                }
            } else {
                viewModelDetail = null;
            }
            // 0x1c0 covers isAutomatic, the model and full refresh. isAutomatic drives two
            // opposite visibilities: true shows timeView and hides the actions layout and icon,
            // and false does the reverse.
            long alarmDirty = dirtyFlags & 0x1c0L;
            if (alarmDirty != 0) {
                ObservableBoolean alarm;
                if (viewModel != null) {
                    // read viewModel.isAutomatic
                    alarm = viewModel.isAutomatic;
                } else {
                    alarm = null;
                }
                updateRegistration(6, alarm);
                boolean viewModelAlarm;
                if (alarm != null) {
                    viewModelAlarm = alarm.get();
                } else {
                    viewModelAlarm = false;
                }
                if (alarmDirty != 0) {
                    if (viewModelAlarm) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                boolean noAlarm = !viewModelAlarm;
                timeVisibility = viewModelAlarm ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (noAlarm) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                actionsVisibility = noAlarm ? View.VISIBLE : View.GONE;
            } else {
                timeVisibility = 0;
                actionsVisibility = 0;
            }
        } else {
            viewModelSubtitle = null;
            viewModelTitle = null;
            viewModelTime = null;
            viewModelDetail = null;
            subtitleVisibility = 0;
            viewModelActive = false;
            timeVisibility = 0;
            actionsVisibility = 0;
        }

        boolean viewModelExpanded;
        boolean detailShown;
        // isReviewed is read and registered only when the hasCalls branch above set 0x4000 or
        // 0x100000, that is, only while hasCalls is true.
        if ((dirtyFlags & 0x104000L) != 0) {
            ObservableBoolean expanded;
            if (viewModel != null) {
                // read viewModel.isReviewed
                expanded = viewModel.isReviewed;
            } else {
                expanded = null;
            }
            updateRegistration(5, expanded);
            if (expanded != null) {
                viewModelExpanded = expanded.get();
            } else {
                viewModelExpanded = false;
            }
            // Worked case: hasCalls true and isReviewed false give detailShown true, while
            // hasCalls true and isReviewed true give false.
            detailShown = (dirtyFlags & 0x100000L) != 0 && !viewModelExpanded;
        } else {
            viewModelExpanded = false;
            detailShown = false;
        }
        long expandDirty = dirtyFlags & 0x1a1L;
        int statusVisibility;
        int detailVisibility;
        // This block ends as follows. With hasCalls false, the detail and status views are both
        // GONE. With hasCalls true, isReviewed true shows statusView and isReviewed false shows
        // detailView.
        if (expandDirty != 0) {
            // expanded state only counts while the alert is active
            if (!viewModelActive) {
                viewModelExpanded = false;
            }
            if (!viewModelActive) {
                detailShown = false;
            }
            if (expandDirty != 0) {
                if (viewModelExpanded) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1a1L) != 0) {
                if (detailShown) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            statusVisibility = viewModelExpanded ? View.VISIBLE : View.GONE;
            detailVisibility = detailShown ? View.VISIBLE : View.GONE;
        } else {
            detailVisibility = 0;
            statusVisibility = 0;
        }

        // Each write below uses the same mask that guarded the read of its value, so a placeholder
        // default never reaches a view.
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, viewModelTime);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // actionsVisibility is shared by actionsLayout and iconView, so the two always show or
            // hide together, opposite to timeView.
            this.timeView.setVisibility(timeVisibility);
            this.actionsLayout.setVisibility(actionsVisibility);
            this.iconView.setVisibility(actionsVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // typeView shows dateText, refreshed under 0x190 when dateText, the model or a full
            // refresh changes.
            TextViewBindingAdapter.setText(this.typeView, viewModelDetail);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelTitle);
        }
        // subtitleView has no text binding here; only its visibility follows hasCalls.
        if ((dirtyFlags & 0x181L) != 0) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            this.detailView.setVisibility(detailVisibility);
            this.statusView.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // statusView gets its text from callsText and its visibility from the isReviewed
            // block, so the text is seen only when hasCalls and isReviewed are both true.
            TextViewBindingAdapter.setText(this.statusView, viewModelSubtitle);
        }
    }
}
