/*
 * Binds a firmware screen layout to a FirmwareViewModel. Ten observable fields of the view model
 * drive a button, a progress bar, a status icon, a header image and several texts, and a click on
 * the button calls the view model's onActionClicked. Field callbacks and setFirmwareViewModel only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads only the fields whose bits are set, and writes only the matching views. dirtyFlags is the
 * state shared between the callers and the rebinding pass, and every access to it is synchronized.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.embrace.alert.viewmodel.FirmwareViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

/**
 * Implements the item click callback so that the single PositionClickListener built in the
 * constructor can hand button clicks back to onItemClick.
 */
public class FirmwareViewBinding extends FirmwareBindingBase implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that carry no binding tag to their slots in the mapBindings array.
     * Slots 10 to 14 all hold guidelines.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Shared between the observer callbacks, setFirmwareViewModel and executeBindings, and always
     * touched under this object's lock. Local field id n sets bit 1<<n, so field 9 sets 512.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final ImageView statusIcon;
    /**
     * Built once in the constructor and attached to actionButton only when the full-rebind bit is
     * set.
     */
    private final View.OnClickListener actionClickListener;

    static {
        // Slots 0 to 9 are found through binding tags, so only the untagged guideline views need
        // entries here.
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        ids.put(2131362010, 10);
        viewsWithIds.put(2131362008, 11);
        viewsWithIds.put(2131362009, 12);
        viewsWithIds.put(2131362011, 13);
        viewsWithIds.put(2131362006, 14);
    }

    private FirmwareViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed to super is the number of observable local fields, matching the ten cases
        // handled by onFieldChange.
        super(bindingComponent, root, 10, (Button)bindings[6], (TextView)bindings[7], (Guideline)bindings[14], (Guideline)bindings[11], (Guideline)bindings[12], (Guideline)bindings[10], (Guideline)bindings[13], (ImageView)bindings[1], (ProgressBar)bindings[9], (TextView)bindings[8], (TextView)bindings[5], (TextView)bindings[3], (HTMLTextView)bindings[4]);
        // Overwritten by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        // mapBindings has already used these binding tags to locate the views, so each bound
        // view's tag is cleared here.
        this.actionButton.setTag((Object)null);
        this.actionHintText.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.statusIcon = (ImageView)bindings[2];
        this.statusIcon.setTag((Object)null);
        this.headerImage.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.progressText.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.detailText.setTag((Object)null);
        this.descriptionText.setTag((Object)null);
        this.setRootTag(root);
        // Must exist before invalidateAll, because the first rebind attaches it under bit 11.
        this.actionClickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    public FirmwareViewBinding(DataBindingComponent bindingComponent, View root) {
        // Builds the 15-slot view array from root: slots 0 to 9 hold the bound views and slots 10
        // to 14 the guidelines listed in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
    }

    /**
     * Replaces any pending bits with 2048 alone. Every mask in executeBindings includes 2048, so
     * this re-reads every field and reapplies every view, including the click listener.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2048L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the span from construction to the first
        // executeBindings.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is handled. Any other id returns false to signal that it was not
        // applied.
        if (6 == variableId) {
            this.setFirmwareViewModel((FirmwareViewModel)variable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setFirmwareViewModel(FirmwareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // Each local id matches the id a field was registered under in executeBindings. Returning
        // true means a bit was set and a rebind is needed; ids outside 0 to 9 return false.
        switch(localFieldId) {
            case 0:
                return this.onChangeProgressTextRes((ObservableInt)field, fieldId);
            case 1:
                return this.onChangeProgressMax((ObservableInt)field, fieldId);
            case 2:
                return this.onChangeInProgress((ObservableBoolean)field, fieldId);
            case 3:
                return this.onChangeDetailMessage((ObservableField)field, fieldId);
            case 4:
                return this.onChangeMessageVisible((ObservableBoolean)field, fieldId);
            case 5:
                return this.onChangeDescriptionRes((ObservableInt)field, fieldId);
            case 6:
                return this.onChangeActionTextRes((ObservableInt)field, fieldId);
            case 7:
                return this.onChangeProgress((ObservableInt)field, fieldId);
            case 8:
                return this.onChangeHeaderImageRes((ObservableInt)field, fieldId);
            case 9:
                return this.onChangeSuccess((ObservableBoolean)field, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the whole-value change reported by these observables, sets bit 0 (1). Other
     * ids return false and cause no rebind.
     */
    private boolean onChangeProgressTextRes(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Same pattern with bit 1 (2), so only the progress bar's indeterminate flag and maximum are
     * recomputed.
     */
    private boolean onChangeProgressMax(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Bit 2 (4) causes the visibility of the action button, its hint text, the progress bar and
     * the progress text to be recomputed together.
     */
    private boolean onChangeInProgress(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Bit 3 (8) refreshes only the string shown in detailText.
     */
    private boolean onChangeDetailMessage(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Bit 4 (16) recomputes which of messageText and detailText is shown.
     */
    private boolean onChangeMessageVisible(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    /**
     * Bit 5 (32) reapplies the resource given to descriptionText.
     */
    private boolean onChangeDescriptionRes(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
    }

    /**
     * Bit 6 (64) reapplies the action button's text resource.
     */
    private boolean onChangeActionTextRes(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        }
    }

    /**
     * Bit 7 (128) reapplies only the progress value, leaving the maximum and the indeterminate
     * flag as they are.
     */
    private boolean onChangeProgress(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        }
    }

    /**
     * Bit 8 (256) reapplies the header image resource.
     */
    private boolean onChangeHeaderImageRes(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        }
    }

    /**
     * Bit 9 (512) picks the status icon drawable again.
     */
    private boolean onChangeSuccess(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 512L;
                return true;
            }
        }
    }

    /**
     * Snapshots and clears the bits under the lock, so a change that arrives during this pass sets
     * fresh bits for a later pass instead of being lost. Everything after the lock works on the
     * local copy.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bits 0-9 mark changed view model fields, bit 10 a new view model, bit 11 a full rebind.
        FirmwareViewModel viewModel = this.viewModel;
        Drawable statusDrawable = null;
        boolean progressIndeterminate;
        int progressMax;
        int actionVisibility;
        int progressVisibility;
        int messageVisibility;
        int detailVisibility;
        int actionTextRes;
        int progressTextRes;
        int progress;
        int headerImageRes;
        int descriptionRes;
        String detailMessage;
        // 4095 covers bits 0 to 11. When none is set, every value takes its default and no view
        // below is touched.
        if ((4095L & dirtyFlags) != 0L) {
            // 3073 is 2048 + 1024 + 1: a full rebind, a new view model, or bit 0. Each field block
            // below has the same shape with its own bit, so a model swap or a full rebind re-reads
            // every field.
            if ((dirtyFlags & 3073L) != 0L) {
                ObservableInt progressTextResField;
                if (viewModel != null) {
                    progressTextResField = viewModel.message;
                } else {
                    progressTextResField = null;
                }

                // Registers the field under local id 0 so its changes reach
                // onChangeProgressTextRes. When there is no model, null is registered, which drops
                // the observer on the old field.
                this.updateRegistration(0, progressTextResField);
                if (progressTextResField != null) {
                    progressTextRes = progressTextResField.get();
                } else {
                    progressTextRes = 0;
                }
            } else {
                progressTextRes = 0;
            }

            if ((dirtyFlags & 3074L) != 0L) {
                ObservableInt progressMaxField;
                if (viewModel != null) {
                    progressMaxField = viewModel.maxProgress;
                } else {
                    progressMaxField = null;
                }

                // Starts true and flips only for a nonzero maximum. A max of 0 (or no model) gives
                // an indeterminate bar; a max of 100 gives a determinate bar out of 100.
                progressIndeterminate = true;
                this.updateRegistration(1, progressMaxField);
                if (progressMaxField != null) {
                    progressMax = progressMaxField.get();
                } else {
                    progressMax = 0;
                }

                if (progressMax != 0) {
                    progressIndeterminate = false;
                }
            } else {
                // Placeholder values. The progress bar is written only under the same 3074 mask,
                // so these never reach the view.
                progressMax = 0;
                progressIndeterminate = false;
            }

            // Kept in a local because dirtyFlags is widened inside this block.
            long inProgressFlags = dirtyFlags & 3076L;
            if (inProgressFlags != 0L) {
                ObservableBoolean inProgressField;
                if (viewModel != null) {
                    inProgressField = viewModel.loading;
                } else {
                    inProgressField = null;
                }

                // Loading state is registered under id 2, matching onChangeInProgress.
                this.updateRegistration(2, inProgressField);
                boolean inProgress;
                if (inProgressField != null) {
                    inProgress = inProgressField.get();
                } else {
                    inProgress = false;
                }

                if (inProgressFlags != 0L) {
                    if (inProgress) {
                        dirtyFlags = dirtyFlags | 8192L | 524288L;
                    } else {
                        dirtyFlags = dirtyFlags | 4096L | 262144L;
                    }
                }

                // Loading hides the action button and its hint with View.INVISIBLE (4), which
                // keeps their space, and shows the progress views with VISIBLE (0). Not loading,
                // or no model, does the reverse.
                if (inProgress) {
                    actionVisibility = 4;
                } else {
                    actionVisibility = 0;
                }

                if (inProgress) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 4;
                }
            } else {
                progressVisibility = 0;
                actionVisibility = 0;
            }

            if ((dirtyFlags & 3080L) != 0L) {
                ObservableField<String> detailMessageField;
                if (viewModel != null) {
                    detailMessageField = viewModel.toolbarTitle;
                } else {
                    detailMessageField = null;
                }

                // Registered under id 3; a null string reaches detailText when there is no model
                // or no field.
                this.updateRegistration(3, detailMessageField);
                if (detailMessageField != null) {
                    detailMessage = detailMessageField.get();
                } else {
                    detailMessage = null;
                }
            } else {
                detailMessage = null;
            }

            long messageFlags = dirtyFlags & 3088L;
            if (messageFlags != 0L) {
                ObservableBoolean messageVisibleField;
                if (viewModel != null) {
                    messageVisibleField = viewModel.reviewEnabled;
                } else {
                    messageVisibleField = null;
                }

                this.updateRegistration(4, messageVisibleField);
                boolean messageVisible;
                if (messageVisibleField != null) {
                    messageVisible = messageVisibleField.get();
                } else {
                    messageVisible = false;
                }

                if (messageFlags != 0L) {
                    if (messageVisible) {
                        dirtyFlags = dirtyFlags | 32768L | 2097152L;
                    } else {
                        dirtyFlags = dirtyFlags | 16384L | 1048576L;
                    }
                }

                // True shows messageText (0) and removes detailText with GONE (8), freeing its
                // space. False swaps them, so whenever this block runs exactly one of the two is
                // shown.
                messageVisibility = messageVisible ? 0 : 8;
                detailVisibility = messageVisible ? 8 : 0;
            } else {
                messageVisibility = 0;
                detailVisibility = 0;
            }

            if ((dirtyFlags & 3104L) != 0L) {
                ObservableInt descriptionResField;
                if (viewModel != null) {
                    descriptionResField = viewModel.statusText;
                } else {
                    descriptionResField = null;
                }

                // Registered under id 5 for the description resource.
                this.updateRegistration(5, descriptionResField);
                if (descriptionResField != null) {
                    descriptionRes = descriptionResField.get();
                } else {
                    descriptionRes = 0;
                }
            } else {
                descriptionRes = 0;
            }

            if ((dirtyFlags & 3136L) != 0L) {
                ObservableInt actionTextResField;
                if (viewModel != null) {
                    actionTextResField = viewModel.title;
                } else {
                    actionTextResField = null;
                }

                // Registered under id 6; the value is used as a text resource for actionButton.
                this.updateRegistration(6, actionTextResField);
                if (actionTextResField != null) {
                    actionTextRes = actionTextResField.get();
                } else {
                    actionTextRes = 0;
                }
            } else {
                actionTextRes = 0;
            }

            if ((dirtyFlags & 3200L) != 0L) {
                ObservableInt progressField;
                if (viewModel != null) {
                    progressField = viewModel.progress;
                } else {
                    progressField = null;
                }

                // Registered under id 7; the value is applied with setProgress against the maximum
                // chosen above.
                this.updateRegistration(7, progressField);
                if (progressField != null) {
                    progress = progressField.get();
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
            }

            if ((dirtyFlags & 3328L) != 0L) {
                ObservableInt headerImageResField;
                if (viewModel != null) {
                    headerImageResField = viewModel.subtitle;
                } else {
                    headerImageResField = null;
                }

                // Registered under id 8 for the header image resource.
                this.updateRegistration(8, headerImageResField);
                if (headerImageResField != null) {
                    headerImageRes = headerImageResField.get();
                } else {
                    headerImageRes = 0;
                }
            } else {
                headerImageRes = 0;
            }

            long successFlags = dirtyFlags & 3584L;
            if (successFlags != 0L) {
                ObservableBoolean successField;
                if (viewModel != null) {
                    successField = viewModel.finished;
                } else {
                    successField = null;
                }

                // Registered under id 9; a missing model or field counts as not successful.
                this.updateRegistration(9, successField);
                boolean success;
                if (successField != null) {
                    success = successField.get();
                } else {
                    success = false;
                }

                if (successFlags != 0L) {
                    if (success) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                ImageView icon;
                int drawableRes;
                // A successful state selects one drawable resource. Anything else, including no
                // model, selects the other, and both are looked up through statusIcon.
                if (success) {
                    icon = this.statusIcon;
                    drawableRes = 2131231206;
                } else {
                    icon = this.statusIcon;
                    drawableRes = 2131231212;
                }

                statusDrawable = getDrawableFromResource(icon, drawableRes);
            }
        } else {
            // Nothing was dirty, so all values are defaults that the masked writes below never
            // apply.
            statusDrawable = null;
            detailMessage = null;
            actionTextRes = 0;
            headerImageRes = 0;
            progress = 0;
            progressMax = 0;
            progressTextRes = 0;
            progressVisibility = 0;
            actionVisibility = 0;
            descriptionRes = 0;
            messageVisibility = 0;
            detailVisibility = 0;
            progressIndeterminate = false;
        }

        // The click listener never changes, so it is attached only on a full rebind and not on a
        // model swap.
        if ((dirtyFlags & 2048L) != 0L) {
            this.actionButton.setOnClickListener(this.actionClickListener);
        }

        // Each write uses the same mask as the block that computed its value, so a value is
        // applied only when it was read in this pass.
        if ((dirtyFlags & 3136L) != 0L) {
            this.actionButton.setText(actionTextRes);
        }

        // One loading flag drives four views: the two action views share one visibility and the
        // two progress views the opposite one.
        if ((dirtyFlags & 3076L) != 0L) {
            this.actionButton.setVisibility(actionVisibility);
            this.actionHintText.setVisibility(actionVisibility);
            this.progressBar.setVisibility(progressVisibility);
            this.progressText.setVisibility(progressVisibility);
        }

        if ((3584L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
        }

        if ((3328L & dirtyFlags) != 0L) {
            CircleImageBindings.setResource(this.headerImage, headerImageRes);
        }

        // The indeterminate flag and the maximum are set together because both come from the same
        // maxProgress field.
        if ((dirtyFlags & 3074L) != 0L) {
            this.progressBar.setIndeterminate(progressIndeterminate);
            this.progressBar.setMax(progressMax);
        }

        if ((3200L & dirtyFlags) != 0L) {
            this.progressBar.setProgress(progress);
        }

        if ((dirtyFlags & 3073L) != 0L) {
            // progressText receives a resource id through CircleImageBindings.setResource rather
            // than a string.
            CircleImageBindings.setResource(this.progressText, progressTextRes);
        }

        if ((3088L & dirtyFlags) != 0L) {
            this.messageText.setVisibility(messageVisibility);
            this.detailText.setVisibility(detailVisibility);
        }

        if ((dirtyFlags & 3080L) != 0L) {
            // detailText receives the string read from the view model's toolbarTitle field.
            TextViewBindingAdapter.setText(this.detailText, detailMessage);
        }

        if ((dirtyFlags & 3104L) != 0L) {
            // descriptionText receives the statusText resource id through the same helper used for
            // progressText.
            CircleImageBindings.setResource(this.descriptionText, descriptionRes);
        }

    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        FirmwareViewModel viewModel = this.viewModel;
        boolean callAction = false;
        boolean hasViewModel;
        if (viewModel != null) {
            hasViewModel = true;
        } else {
            hasViewModel = false;
        }

        if (hasViewModel) {
            callAction = true;
        }

        if (callAction) {
            viewModel.onActionClicked();
        }

    }
}
