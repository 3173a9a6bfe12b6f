/*
 * Binds a PairingViewModel to the pairing layout and passes button clicks on to it.
 * setPairingViewModel stores the model and sets flag 0x80. Each of the seven observables read from
 * the model is registered in its own slot, and when it changes, onFieldChange sets one bit from
 * 0x1 to 0x40. executeBindings swaps out the flags under the lock, reads and re-registers only the
 * observables whose masks are hit, derives visibilities from busy and paired, and writes only the
 * views whose masks match. Flag 0x100 marks a full rebind and is the only path that attaches the
 * click listener.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.embrace.alert.viewmodel.PairingViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;

public class PairingBindingImpl extends PairingBinding implements PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Only the four guidelines, slots 9 to 12, are mapped by id. Slots 1 to 8 are views whose tags
   * the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362010, 9);
    sViewsWithIds.put(2131362008, 10);
    sViewsWithIds.put(2131362011, 11);
    sViewsWithIds.put(2131362006, 12);
  }
  // views
  private final ConstraintLayout mboundView0;
  /**
   * Shown when viewModel.paired is true and GONE otherwise.
   */
  private final ImageView mboundView2;
  /**
   * Shows viewModel.deviceName; the text is null when there is no model or the field is null.
   */
  private final TextView mboundView3;
  /**
   * Built once in the constructor and attached to the button only during a full rebind.
   */
  private final android.view.View.OnClickListener mCallback1;

  public PairingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Thirteen slots: the root, eight tagged views and the four mapped guidelines.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PairingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Seven observable slots, 0 to 6, one for each observable field read in executeBindings.
    super(bindingComponent, root, 7
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.support.constraint.Guideline) bindings[12]
        , (android.support.constraint.Guideline) bindings[10]
        , (android.support.constraint.Guideline) bindings[9]
        , (android.support.constraint.Guideline) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        );
    this.button.setTag(null);
    this.caption.setTag(null);
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.icon.setTag(null);
    this.progress.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    // The listener is created first, so the full rebind scheduled here, which is what attaches it,
    // has a non-null listener to set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is in every mask tested in executeBindings, so this rebind reads every observable
        // and writes every bound view.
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
    // Id 6 is the only variable. Any other id returns false and changes nothing.
    if (6 == variableId) {
      setPairingViewModel((PairingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPairingViewModel(PairingViewModel PairingViewModel) {
    this.mViewModel = PairingViewModel;
    synchronized(this) {
      // 0x80 is in every mask, so a new model causes all seven observables to be read again and
      // re-registered against it.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot sets bit 1 << localFieldId: slot 0 (viewModel.subtitle) sets 0x1, 1 (busy) 0x2, 2
    // (paired) 0x4, 3 (deviceName) 0x8, 4 (title) 0x10, 5 (buttonText) 0x20 and 6 (iconRes) 0x40.
    // These slot numbers come from the updateRegistration calls in executeBindings.
    switch (localFieldId) {
        case 0 :
            return onButtonStateChanged((ObservableInt) object, fieldId);
        case 1 :
            return onEnabledChanged((ObservableBoolean) object, fieldId);
        case 2 :
            return onVisibilityChanged((ObservableBoolean) object, fieldId);
        case 3 :
            return onTitleChanged((ObservableField<String>) object, fieldId);
        case 4 :
            return onProgressChanged((ObservableInt) object, fieldId);
        case 5 :
            return onSubtitleChanged((ObservableInt) object, fieldId);
        case 6 :
            return onIconChanged((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onButtonStateChanged(ObservableInt observableInt, int fieldId) {
    // As in each handler below, only fieldId 0 sets the bit and returns true; other ids leave the
    // flags and views unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnabledChanged(ObservableBoolean observableBoolean, int fieldId) {
    // Bit 0x2 (busy) reaches the button, progress and subtitle visibility through mask 0x182, and
    // the caption through 0x186.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onVisibilityChanged(ObservableBoolean observableBoolean, int fieldId) {
    // Bit 0x4 (paired) reaches mboundView2 through 0x184 and also the caption, whose mask 0x186
    // includes it.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onProgressChanged(ObservableInt observableInt, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(ObservableInt observableInt, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onIconChanged(ObservableInt observableInt, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so every observable in this pass comes from the same model even if
    // setPairingViewModel runs meanwhile.
    PairingViewModel viewModel = mViewModel;
    boolean viewModelInProgressGet;
    boolean viewModelPairedGet;
    int pairedIconVisibility;
    java.lang.String viewModelDeviceNameGet;
    int viewModelButtonTextGet;
    int viewModelIconGet;
    int viewModelTitleGet;
    int buttonVisibility;
    int viewModelSubtitleGet;
    int progressVisibility;
    ObservableBoolean viewModelPaired;

    // 0x1ff covers all seven observable bits, the model bit and the full-rebind bit. When none is
    // set, the else branch gives every local its default.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // Mask 0x181: slot 0 (subtitle), a new model or a full rebind.
        if ((dirtyFlags & 0x181L) != 0) {

                ObservableInt viewModelSubtitle;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(0, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                } else {
                    viewModelSubtitleGet = 0;
                }
        } else {
            viewModelSubtitleGet = 0;
        }
        // Mask 0x186: busy, paired, a new model or a full rebind. busy is read for either reason,
        // because both the button and progress visibility (0x182) and the caption (0x186) depend
        // on it.
        if ((dirtyFlags & 0x186L) != 0) {

                ObservableBoolean viewModelInProgress;
                if (viewModel != null) {
                    // read viewModel.busy
                    viewModelInProgress = viewModel.busy;
                } else {
                    viewModelInProgress = null;
                }
                updateRegistration(1, viewModelInProgress);

                if (viewModelInProgress != null) {
                    // read viewModel.inProgress.get()
                    viewModelInProgressGet = viewModelInProgress.get();
                } else {
                    viewModelInProgressGet = false;
                }
            // Bits from 0x800 upward live only in this local copy and are never stored back into
            // mDirtyFlags.
            if((dirtyFlags & 0x182L) != 0) {
                if(viewModelInProgressGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
            // 0x2000 records that busy is false; it is the bit that makes the block after the
            // observable reads fetch viewModel.paired for the caption.
            if((dirtyFlags & 0x186L) != 0) {
                if(viewModelInProgressGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: busy true makes the button INVISIBLE and the progress bar VISIBLE; busy
            // false swaps them. The subtitle later takes the same value as the progress bar.
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.inProgress.get() ? View.INVISIBLE : View.VISIBLE
                buttonVisibility = ((viewModelInProgressGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read viewModel.inProgress.get() ? View.VISIBLE : View.INVISIBLE
                progressVisibility = ((viewModelInProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            } else {
                buttonVisibility = 0;
                progressVisibility = 0;
            }
        } else {
            // With neither busy nor its dependents dirty, these defaults are used only under masks
            // that are also unset.
            viewModelInProgressGet = false;
            buttonVisibility = 0;
            progressVisibility = 0;
        }
        // Mask 0x184: paired, a new model or a full rebind. A false value hides mboundView2 with
        // GONE, unlike the INVISIBLE used for the other views.
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.paired
                    viewModelPaired = viewModel.paired;
                } else {
                    viewModelPaired = null;
                }
                updateRegistration(2, viewModelPaired);

                if (viewModelPaired != null) {
                    // read viewModel.paired.get()
                    viewModelPairedGet = viewModelPaired.get();
                } else {
                    viewModelPairedGet = false;
                }
            if((dirtyFlags & 0x184L) != 0) {
                if(viewModelPairedGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read viewModel.paired.get() ? View.VISIBLE : View.GONE
                pairedIconVisibility = ((viewModelPairedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
            pairedIconVisibility = 0;
            viewModelPaired = null;
            viewModelPairedGet = false;
        }
        // Mask 0x188 covers slot 3 (deviceName), read from an ObservableField of String.
        if ((dirtyFlags & 0x188L) != 0) {

                ObservableField<String> viewModelDeviceName;
                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelDeviceName = viewModel.deviceName;
                } else {
                    viewModelDeviceName = null;
                }
                updateRegistration(3, viewModelDeviceName);

                if (viewModelDeviceName != null) {
                    // read viewModel.deviceName.get()
                    viewModelDeviceNameGet = viewModelDeviceName.get();
                } else {
                    viewModelDeviceNameGet = null;
                }
        } else {
            viewModelDeviceNameGet = null;
        }
        // Slot 4 (title) holds an int that is passed to TextView.setText(int), which takes a
        // string resource id.
        if ((dirtyFlags & 0x190L) != 0) {

                ObservableInt viewModelTitle;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                } else {
                    viewModelTitleGet = 0;
                }
        } else {
            viewModelTitleGet = 0;
        }
        // Slot 5 (buttonText) is likewise passed to Button.setText as a string resource id.
        if ((dirtyFlags & 0x1a0L) != 0) {

                ObservableInt viewModelButtonText;
                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.buttonText;
                } else {
                    viewModelButtonText = null;
                }
                updateRegistration(5, viewModelButtonText);

                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.get()
                    viewModelButtonTextGet = viewModelButtonText.get();
                } else {
                    viewModelButtonTextGet = 0;
                }
        } else {
            viewModelButtonTextGet = 0;
        }
        // Slot 6 (iconRes) is passed to CircleImageBindings.setResource on the icon.
        if ((dirtyFlags & 0x1c0L) != 0) {

                ObservableInt viewModelIcon;
                if (viewModel != null) {
                    // read viewModel.iconRes
                    viewModelIcon = viewModel.iconRes;
                } else {
                    viewModelIcon = null;
                }
                updateRegistration(6, viewModelIcon);

                if (viewModelIcon != null) {
                    // read viewModel.icon.get()
                    viewModelIconGet = viewModelIcon.get();
                } else {
                    viewModelIconGet = 0;
                }
        } else {
            viewModelIconGet = 0;
        }
    } else {
        progressVisibility = 0;
        viewModelInProgressGet = false;
        buttonVisibility = 0;
        viewModelIconGet = 0;
        viewModelButtonTextGet = 0;
        pairedIconVisibility = 0;
        viewModelDeviceNameGet = null;
        viewModelSubtitleGet = 0;
        viewModelTitleGet = 0;
        viewModelPaired = null;
        viewModelPairedGet = false;
    }
    // viewModel.paired is only read here when viewModel.inProgress is false
    if ((dirtyFlags & 0x2000L) != 0) {

            // Example: only busy changes (dirty 0x2) and it is now false. The 0x184 block is
            // skipped, so paired is read here, and slot 2 is re-registered before the caption is
            // computed.
            if (viewModel != null) {
                // read viewModel.paired
                viewModelPaired = viewModel.paired;
            }
            updateRegistration(2, viewModelPaired);

            if (viewModelPaired != null) {
                // read viewModel.paired.get()
                viewModelPairedGet = viewModelPaired.get();
            }
        if((dirtyFlags & 0x184L) != 0) {
            if(viewModelPairedGet) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
    }
    int captionVisibility;
    if ((dirtyFlags & 0x186L) != 0) {

            // Folds busy into paired: busy true forces the value to true. So busy false with
            // paired true gives INVISIBLE, and only both false gives VISIBLE.
            if (viewModelInProgressGet) {
                    viewModelPairedGet = true;
            }
            if((dirtyFlags & 0x186L) != 0) {
                if(viewModelPairedGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


            // read (viewModel.inProgress || viewModel.paired) ? View.INVISIBLE : View.VISIBLE
            captionVisibility = ((viewModelPairedGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    } else {
        captionVisibility = 0;
    }
    // Only a full rebind attaches the click listener; later model or field changes leave it as it
    // is.
    if ((dirtyFlags & 0x100L) != 0) {
        this.button.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        this.button.setText(viewModelButtonTextGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        this.button.setVisibility(buttonVisibility);
        this.progress.setVisibility(progressVisibility);
        // The subtitle's visibility follows the progress bar, so it is visible only while busy.
        this.subtitle.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x186L) != 0) {
        this.caption.setVisibility(captionVisibility);
    }
    if ((dirtyFlags & 0x184L) != 0) {
        this.mboundView2.setVisibility(pairedIconVisibility);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, viewModelDeviceNameGet);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        CircleImageBindings.setResource(this.icon, viewModelIconGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        // Mask 0x181: the slot 0 value (viewModel.subtitle) is applied to the subtitle view
        // through the same helper used for the icon.
        CircleImageBindings.setResource(this.subtitle, viewModelSubtitleGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        this.title.setText(viewModelTitleGet);
    }
  }
  /**
   * Called for clicks on the button through mCallback1. With no model set, the click is dropped;
   * otherwise onPrimaryAction runs on the model, which is read once into a local.
   */
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    PairingViewModel viewModel = mViewModel;
    boolean viewModelNotNull = viewModel != null;
    if (viewModelNotNull) {
        viewModel.onPrimaryAction();
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
