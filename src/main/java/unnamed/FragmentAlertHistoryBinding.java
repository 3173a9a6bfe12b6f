/*
 * Turns six ObservableBoolean fields of AlertHistoryViewModel (loading, showSubscribeHint,
 * needsTrialAgreement, showEmptyState, error, paused) into the visibility, text, icon,
 * clickability and alpha of the history screen's views. It also wires two click paths: the action
 * button reaches updateView through one reused AlertClickListener, and the tap area reaches
 * showExportPrompt through onItemClick. executeBindings registers each observable under a local
 * field id, so a later change comes back through onFieldChange, sets that id's dirty bit and leads
 * to another pass. Each pass reads only the booleans whose masks hit and folds them into derived
 * conditions in a fixed order. It then calls a setter only when that setter's own mask matches the
 * flags.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

/**
 * Drives the alert history screen from AlertHistoryViewModel. Bits 0 to 5 of mDirtyFlags mark the
 * six observed booleans, bit 6 the viewModel variable and bit 7 a full invalidate. While executeBindings() runs
 * it adds higher bits recording which way each condition went.
 */
public class FragmentAlertHistoryBinding extends AlertHistoryBinding implements PositionClickListener.ItemClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 12 to 14 are found by id; slots 0 to 11 are exactly the twelve views whose tags
     * the private constructor clears, and the 15 passed to mapBindings is the size of the whole
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_container, 12);
        sViewsWithIds.put(R.id.jump_to_email, 13);
        sViewsWithIds.put(R.id.subscribe_subtitle, 14);
    }
    // views
    private final LinearLayout actionContainer;
    // variables
    private AlertClickListener mAlertListener;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public FragmentAlertHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAlertHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per observed ObservableBoolean, numbered 0 to 5 as in the switch
        // of onFieldChange(int, Object, int).
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[9]
            , (android.support.v7.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.obrorix.embrace.alert.ui.widget.CustomTabLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.obrorix.android.widget.HTMLTextView) bindings[13]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.actionContainer = (android.widget.LinearLayout) bindings[6];
        this.actionContainer.setTag(null);
        this.tapArea.setTag(null);
        this.statusText.setTag(null);
        this.tabLayout.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Called after mCallback is built, since the first pass attaches mCallback to tapArea.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops the all-ones initial value. Bit 7 alone is
                // enough, because every mask tested in executeBindings() includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Pending means any bit of mDirtyFlags is set; executeBindings zeroes them all at its start.
     */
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is viewModel, the same id passed to notifyPropertyChanged(6) in setViewModel.
        if (6 == variableId) {
            setViewModel((AlertHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: every observable then reads as false on the next pass, so the views fall
     * back to their false-state values and the action button loses its listener.
     */
    @Override
    public void setViewModel(AlertHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 6 is part of every mask in executeBindings(), so a new view model recomputes every view.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings (0 loading, 1
        // showSubscribeHint, 2 needsTrialAgreement, 3 showEmptyState, 4 error, 5 paused), and each
        // handler sets bit 1 << id, e.g. error (4) sets 0x10; an unknown id returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeLoading((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeSubscribeHint((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeNeedsTrial((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeShowEmptyState((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeError((ObservableBoolean) object, fieldId);
        case 5 :
            return onChangePaused((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // Only field id 0 marks the bit and returns true, which makes the base class ask for a
        // rebind; any other id is ignored. The five handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscribeHint(ObservableBoolean SubscribeHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNeedsTrial(ObservableBoolean NeedsTrial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowEmptyState(ObservableBoolean ShowEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(ObservableBoolean Error, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaused(ObservableBoolean Paused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Swapping the flags out under the lock means a change that arrives during the pass sets
        // bits in mDirtyFlags for the next pass instead of being cleared with this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertHistoryViewModel viewModel = this.viewModel;
        // 8 is View.GONE; below, 0 means VISIBLE and 4 means INVISIBLE.
        int hiddenVisibility = 8;
        boolean viewModelLoadingGet;
        int progressBarVisibility;
        String statusTextString;
        Drawable iconViewDrawable;
        boolean viewModelErrorGet;
        AlertClickListener updateListener;
        String actionButtonText;
        int cardViewVisibility;
        String titleTextString;
        ObservableBoolean viewModelError;
        ObservableBoolean viewModelNeedsTrialAgreement;
        int notNeedsTrialAgreement;
        boolean viewModelNeedsTrialAgreementGet;
        ObservableBoolean viewModelShowEmptyState;
        boolean viewModelShowEmptyStateGet;
        // the higher dirty bits record which branch each condition took
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xdd is loading, needsTrialAgreement, showEmptyState, error, viewModel and
            // invalidate; loading is read whenever any of them is dirty because the view pager's
            // visibility combines all four booleans.
            long loadingMask = dirtyFlags & 0xddL;
            if (loadingMask != 0) {
                ObservableBoolean viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                } else {
                    viewModelLoading = null;
                }
                // Re-registering field 0 on the current observable moves the change listener to a
                // new view model's field; with a null observable nothing stays registered for it.
                updateRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                } else {
                    viewModelLoadingGet = false;
                }
                if (loadingMask != 0) {
                    // Bit 25 marks loading true and bit 24 false; bit 24 later forces a read of
                    // error, which loadingOrError needs only when loading is false.
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // With 0xc1 hit, loading false gives 8 and loading true gives 0; otherwise the
                // value stays 0 but is never applied, because the progress bar setter tests the
                // same mask.
                progressBarVisibility = (dirtyFlags & 0xc1L) != 0 && !viewModelLoadingGet ? 8 : 0;
            } else {
                progressBarVisibility = 0;
                viewModelLoadingGet = false;
            }
            // Status text depends only on showSubscribeHint, so its mask is bit 1 plus viewModel
            // and invalidate.
            long subscribeHintMask = dirtyFlags & 0xc2L;
            if (subscribeHintMask != 0) {
                ObservableBoolean viewModelSubscribeHint;
                if (viewModel != null) {
                    viewModelSubscribeHint = viewModel.showSubscribeHint;
                } else {
                    viewModelSubscribeHint = null;
                }
                updateRegistration(1, viewModelSubscribeHint);
                boolean viewModelSubscribeHintGet;
                if (viewModelSubscribeHint != null) {
                    viewModelSubscribeHintGet = viewModelSubscribeHint.get();
                } else {
                    viewModelSubscribeHintGet = false;
                }
                if (subscribeHintMask != 0) {
                    if (viewModelSubscribeHintGet) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // A null view model or observable counts as false and picks the second string.
                statusTextString = viewModelSubscribeHintGet ? this.statusText.getResources().getString(2131755408) : this.statusText.getResources().getString(2131755407);
            } else {
                statusTextString = null;
            }
            // 0xcc is needsTrialAgreement and showEmptyState with viewModel and invalidate;
            // needsTrialAgreement is read when either boolean changes because the tab and
            // action-button block uses both.
            long needsTrialMask = dirtyFlags & 0xccL;
            if (needsTrialMask != 0) {
                if (viewModel != null) {
                    viewModelNeedsTrialAgreement = viewModel.needsTrialAgreement;
                } else {
                    viewModelNeedsTrialAgreement = null;
                }
                updateRegistration(2, viewModelNeedsTrialAgreement);
                if (viewModelNeedsTrialAgreement != null) {
                    viewModelNeedsTrialAgreementGet = viewModelNeedsTrialAgreement.get();
                } else {
                    viewModelNeedsTrialAgreementGet = false;
                }
                // Bit 17 marks needsTrialAgreement true and bit 16 false; bit 16 is one of the
                // triggers for the showEmptyState read further down.
                if (needsTrialMask != 0) {
                    if (viewModelNeedsTrialAgreementGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Kept as an int 0 or 1 because errorAndNotNeedsTrial later copies it as its
                // value.
                if (!viewModelNeedsTrialAgreementGet) {
                    notNeedsTrialAgreement = 1;
                } else {
                    notNeedsTrialAgreement = 0;
                }
                // Bit 19 marks notNeedsTrialAgreement set and bit 18 clear; bit 19 also feeds the
                // emptyStateHidden test.
                if ((dirtyFlags & 0xccL) != 0) {
                    if (notNeedsTrialAgreement != 0) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                viewModelNeedsTrialAgreement = null;
                viewModelNeedsTrialAgreementGet = false;
                notNeedsTrialAgreement = 0;
            }
            // showEmptyState alone picks the title text, the action-button text and the icon,
            // which are applied together under mask 0xc8.
            long showEmptyStateMask = dirtyFlags & 0xc8L;
            if (showEmptyStateMask != 0) {
                if (viewModel != null) {
                    viewModelShowEmptyState = viewModel.showEmptyState;
                } else {
                    viewModelShowEmptyState = null;
                }
                updateRegistration(3, viewModelShowEmptyState);
                if (viewModelShowEmptyState != null) {
                    viewModelShowEmptyStateGet = viewModelShowEmptyState.get();
                } else {
                    viewModelShowEmptyStateGet = false;
                }
                if (showEmptyStateMask != 0) {
                    if (viewModelShowEmptyStateGet) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x800000L | 0x80000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x400000L | 0x40000000L;
                    }
                }
                if (viewModelShowEmptyStateGet) {
                    titleTextString = this.titleText.getResources().getString(2131755373);
                } else {
                    titleTextString = this.titleText.getResources().getString(2131755372);
                }
                if (viewModelShowEmptyStateGet) {
                    actionButtonText = this.actionButton.getResources().getString(2131755122);
                } else {
                    actionButtonText = this.actionButton.getResources().getString(2131755141);
                }
                ImageView iconTarget;
                int iconResource;
                if (viewModelShowEmptyStateGet) {
                    iconTarget = this.iconView;
                    iconResource = 2131231179;
                } else {
                    iconTarget = this.iconView;
                    iconResource = 2131231195;
                }
                // Both branches target iconView; only the resource id differs.
                iconViewDrawable = getDrawableFromResource(iconTarget, iconResource);
            } else {
                titleTextString = null;
                actionButtonText = null;
                iconViewDrawable = null;
                viewModelShowEmptyState = null;
                viewModelShowEmptyStateGet = false;
            }
            // 0xdc is error with needsTrialAgreement, showEmptyState, viewModel and invalidate,
            // the inputs of the subtitle; a change to loading alone is covered by the read under
            // bit 24 instead.
            long errorMask = dirtyFlags & 0xdcL;
            if (errorMask != 0) {
                if (viewModel != null) {
                    viewModelError = viewModel.error;
                } else {
                    viewModelError = null;
                }
                updateRegistration(4, viewModelError);
                if (viewModelError != null) {
                    viewModelErrorGet = viewModelError.get();
                } else {
                    viewModelErrorGet = false;
                }
                // Bit 29 marks error true and bit 28 false; bit 29 triggers the
                // needsTrialAgreement read for errorAndNotNeedsTrial.
                if (errorMask != 0) {
                    if (viewModelErrorGet) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                viewModelError = null;
                viewModelErrorGet = false;
            }
            // The listener is refreshed only for a new view model or a full invalidate; a null
            // model yields null, which detaches the action button's click handler.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read viewModel::updateView
                if (mAlertListener == null) {
                    mAlertListener = new AlertClickListener();
                }
                updateListener = mAlertListener.setViewModel(viewModel);
            } else {
                updateListener = null;
            }
            long pausedMask = dirtyFlags & 0xe0L;
            if (pausedMask != 0) {
                ObservableBoolean viewModelPaused;
                if (viewModel != null) {
                    viewModelPaused = viewModel.paused;
                } else {
                    viewModelPaused = null;
                }
                updateRegistration(5, viewModelPaused);
                boolean viewModelPausedGet;
                if (viewModelPaused != null) {
                    viewModelPausedGet = viewModelPaused.get();
                } else {
                    viewModelPausedGet = false;
                }
                if (pausedMask != 0) {
                    if (viewModelPausedGet) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // The card is visible (0) only while paused and gone (8) otherwise, so a null view
                // model hides it.
                cardViewVisibility = viewModelPausedGet ? 0 : 8;
            } else {
                cardViewVisibility = 0;
            }
        } else {
            // No input bit is set; every setter mask below lies inside 0xff, so none of them fires
            // and these defaults are never applied.
            titleTextString = null;
            actionButtonText = null;
            iconViewDrawable = null;
            progressBarVisibility = 0;
            viewModelLoadingGet = false;
            updateListener = null;
            viewModelNeedsTrialAgreement = null;
            viewModelNeedsTrialAgreementGet = false;
            viewModelShowEmptyStateGet = false;
            cardViewVisibility = 0;
            notNeedsTrialAgreement = 0;
            statusTextString = null;
            viewModelError = null;
            viewModelErrorGet = false;
            viewModelShowEmptyState = null;
        }
        // Worked case: only loading changed (bit 0) and it is false. errorMask missed bit 0, so
        // error was not read above, but bit 24 set by the loading branch brings the read here.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (viewModel != null) {
                viewModelError = viewModel.error;
            }
            updateRegistration(4, viewModelError);
            if (viewModelError != null) {
                viewModelErrorGet = viewModelError.get();
            }
            if ((dirtyFlags & 0xdcL) != 0) {
                if (viewModelErrorGet) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        // loadingOrError is loading || error; bit 13 marks true and bit 12 false.
        long loadingOrErrorMask = dirtyFlags & 0xddL;
        boolean loadingOrError;
        if (loadingOrErrorMask != 0) {
            if (viewModelLoadingGet) {
                loadingOrError = true;
            } else {
                loadingOrError = viewModelErrorGet;
            }
            if (loadingOrErrorMask != 0) {
                if (loadingOrError) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            loadingOrError = false;
        }
        // 0x20001000 is error true (bit 29) or loadingOrError false (bit 12);
        // errorAndNotNeedsTrial needs needsTrialAgreement in the first case and
        // loadingErrorOrNeedsTrial needs it in the second.
        if ((dirtyFlags & 0x20001000L) != 0) {
            if (viewModel != null) {
                viewModelNeedsTrialAgreement = viewModel.needsTrialAgreement;
            }
            updateRegistration(2, viewModelNeedsTrialAgreement);
            if (viewModelNeedsTrialAgreement != null) {
                viewModelNeedsTrialAgreementGet = viewModelNeedsTrialAgreement.get();
            }
            if ((dirtyFlags & 0xccL) != 0) {
                if (viewModelNeedsTrialAgreementGet) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // notNeedsTrialAgreement is recomputed only on the error-true path, the one
            // errorAndNotNeedsTrial reads.
            if ((0x20000000L & dirtyFlags) != 0) {
                if (!viewModelNeedsTrialAgreementGet) {
                    notNeedsTrialAgreement = 1;
                } else {
                    notNeedsTrialAgreement = 0;
                }
                if ((dirtyFlags & 0xccL) != 0) {
                    if (notNeedsTrialAgreement != 0) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
        }
        // loadingErrorOrNeedsTrial is loading || error || needsTrialAgreement; e.g. false, false,
        // true gives true and sets bit 37, while all false sets bit 36.
        long loadingErrorOrNeedsTrialMask = dirtyFlags & 0xddL;
        boolean loadingErrorOrNeedsTrial;
        if (loadingErrorOrNeedsTrialMask != 0) {
            if (loadingOrError) {
                loadingErrorOrNeedsTrial = true;
            } else {
                loadingErrorOrNeedsTrial = viewModelNeedsTrialAgreementGet;
            }
            if (loadingErrorOrNeedsTrialMask != 0) {
                if (loadingErrorOrNeedsTrial) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
        } else {
            loadingErrorOrNeedsTrial = false;
        }
        // 1 only when error is true and needsTrialAgreement is false; bit 21 marks 1 and bit 20
        // marks 0.
        long errorAndNotNeedsTrialMask = dirtyFlags & 0xdcL;
        int errorAndNotNeedsTrial;
        if (errorAndNotNeedsTrialMask != 0) {
            if (viewModelErrorGet) {
                errorAndNotNeedsTrial = notNeedsTrialAgreement;
            } else {
                errorAndNotNeedsTrial = 0;
            }
            if (errorAndNotNeedsTrialMask != 0) {
                if (errorAndNotNeedsTrial != 0) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            errorAndNotNeedsTrial = 0;
        }
        boolean emptyStateHidden;
        // 0x1000290000 is loadingErrorOrNeedsTrial false (bit 36), errorAndNotNeedsTrial 1 (bit
        // 21), notNeedsTrialAgreement 1 (bit 19) or needsTrialAgreement false (bit 16), the cases
        // where emptyStateHidden or the pager's visibility still hinges on showEmptyState.
        if ((dirtyFlags & 0x1000290000L) != 0) {
            if (viewModel != null) {
                viewModelShowEmptyState = viewModel.showEmptyState;
            }
            updateRegistration(3, viewModelShowEmptyState);
            if (viewModelShowEmptyState != null) {
                viewModelShowEmptyStateGet = viewModelShowEmptyState.get();
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModelShowEmptyStateGet) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x800000L | 0x80000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x400000L | 0x40000000L;
                }
            }
            // True when showEmptyState is false and bit 21 or bit 19 was set this pass; e.g.
            // needsTrialAgreement false sets bit 19, so with no empty state the result is true.
            if ((dirtyFlags & 0x280000L) != 0 && !viewModelShowEmptyStateGet) {
                emptyStateHidden = true;
            } else {
                emptyStateHidden = false;
            }
        } else {
            emptyStateHidden = false;
        }
        long tabsMask = dirtyFlags & 0xccL;
        boolean tabsEnabled;
        int actionVisibility;
        float tabAlpha;
        // Worked case: needsTrialAgreement false and showEmptyState false make emptyStateHidden
        // true, so the tabs are clickable at alpha 1.0 and the action button and its container are
        // gone (8). Either boolean true gives alpha 0.5, no clicks and a visible (0) action area.
        if (tabsMask != 0) {
            boolean needsTrialOrEmptyState;
            if (viewModelNeedsTrialAgreementGet) {
                needsTrialOrEmptyState = true;
            } else {
                needsTrialOrEmptyState = viewModelShowEmptyStateGet;
            }
            if (notNeedsTrialAgreement != 0) {
                tabsEnabled = emptyStateHidden;
            } else {
                tabsEnabled = false;
            }
            if (tabsMask != 0) {
                if (needsTrialOrEmptyState) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xccL) != 0) {
                if (tabsEnabled) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if (needsTrialOrEmptyState) {
                actionVisibility = 0;
            } else {
                actionVisibility = 8;
            }
            tabAlpha = tabsEnabled ? 1.0F : 0.5F;
        } else {
            tabsEnabled = false;
            actionVisibility = 0;
            tabAlpha = 0.0F;
        }
        // Runs after the tabs block because it narrows emptyStateHidden in place; the subtitle
        // ends up visible only when error is true and needsTrialAgreement and showEmptyState are
        // both false.
        long subtitleMask = dirtyFlags & 0xdcL;
        int subtitleVisibility;
        if (subtitleMask != 0) {
            if (errorAndNotNeedsTrial == 0) {
                emptyStateHidden = false;
            }
            if (subtitleMask != 0) {
                if (emptyStateHidden) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            subtitleVisibility = emptyStateHidden ? 0 : hiddenVisibility;
        } else {
            subtitleVisibility = 0;
        }
        // Overwrites viewModelShowEmptyStateGet, so it stays after every other reader. The pager
        // is INVISIBLE (4) when loading, error, needsTrialAgreement or showEmptyState is true and
        // VISIBLE (0) otherwise.
        long viewPagerMask = dirtyFlags & 0xddL;
        int viewPagerVisibility;
        if (viewPagerMask != 0) {
            if (loadingErrorOrNeedsTrial) {
                viewModelShowEmptyStateGet = true;
            }
            if (viewPagerMask != 0) {
                if (viewModelShowEmptyStateGet) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            viewPagerVisibility = viewModelShowEmptyStateGet ? 4 : 0;
        } else {
            viewPagerVisibility = 0;
        }
        // Each setter fires only when its mask meets the flags; a change to paused (0x20) alone
        // reaches only the card view, since 0xe0 is the one mask holding that bit.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.actionButton.setOnClickListener(updateListener);
        }
        // Title, action text and icon change together because all three come from showEmptyState
        // alone.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);
            TextViewBindingAdapter.setText(this.titleText, titleTextString);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            this.actionButton.setVisibility(actionVisibility);
            // The action container shares the button's visibility, so both always switch together.
            this.actionContainer.setVisibility(actionVisibility);
            this.tabLayout.setClickable(tabsEnabled);
            // The alpha is set only when getBuildSdkInt() returns 11 or more; clickability is set either way.
            if (getBuildSdkInt() >= 11) {
                this.tabLayout.setAlpha(tabAlpha);
            }
        }
        if ((0xe0L & dirtyFlags) != 0) {
            this.cardView.setVisibility(cardViewVisibility);
        }
        // mCallback never changes, so the tap area is wired only on a full invalidate, such as the
        // one the constructor triggers.
        if ((0x80L & dirtyFlags) != 0) {
            this.tapArea.setOnClickListener(mCallback);
        }
        if ((0xc2L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xdcL) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        // The pager setter uses the widest mask, 0xdd, because its value combines four booleans.
        if ((dirtyFlags & 0xddL) != 0) {
            this.viewPager.setVisibility(viewPagerVisibility);
        }
    }
    // Listeners
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel viewModel = this.viewModel;
        // sourceId and the clicked view are ignored; with no view model the click does nothing,
        // otherwise it calls showExportPrompt.
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.showExportPrompt();
        }
    }
    // callback impls
    public static class AlertClickListener implements android.view.View.OnClickListener{
        private AlertHistoryViewModel viewModel;
        /**
         * One instance serves every view model; null in gives null out, so executeBindings
         * attaches no listener rather than one with no model.
         */
        public AlertClickListener setViewModel(AlertHistoryViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to updateView on the stored model.
            this.viewModel.updateView(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.showSubscribeHint
        flag 2 (0x4L): viewModel.needsTrialAgreement
        flag 3 (0x8L): viewModel.showEmptyState
        flag 4 (0x10L): viewModel.error
        flag 5 (0x20L): viewModel.paused
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
