/*
 * Shows a ScreenViewModel in four views. The title gets a count built from the model's
 * ObservableInt, the detail view gets the model's text field and a color, and the icon and title
 * switch visibility on its ObservableBoolean. The model and its three observables each have a
 * listener slot (0 to 3), and a change sets that slot's dirty bit and requests a rebind.
 * executeBindings then re-reads and re-registers only the observables whose own bit, the model bit
 * or the full-refresh bit is set, and updates only the views that depend on them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;

public class StatusBindingImpl extends StatusBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final RelativeLayout rootLayout;

  private final ImageView iconView;

  private final TextView detailView;

  // Bit 0: status, bits 1-3: its observable fields, bit 4: full rebind.
  private long dirtyFlags = -1L;

  public StatusBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects 4 views: index 0 is the root layout, 1 the title, 2 the icon and 3 the
    // detail text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private StatusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 4, (android.widget.TextView) bindings[1]);
    this.titleView.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView = (android.widget.ImageView) bindings[2];
    this.iconView.setTag(null);
    this.detailView = (android.widget.TextView) bindings[3];
    this.detailView.setTag(null);
    setRootTag(root);
    // Invalidate after binding
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Only bit 16 is set; it lies in every mask that executeBindings tests, so all four views
      // are refreshed.
      dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (5 == variableId) {
      setStatus((ScreenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setStatus(ScreenViewModel Status) {
    // The model itself is registered in slot 0, so its own change notifications reach
    // onChangeStatus.
    updateRegistration(0, Status);
    this.status = Status;
    synchronized(this) {
      dirtyFlags |= 1l;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeStatus((ScreenViewModel) object, fieldId);
      case 1:
        return onChangeTitle((ObservableField<String>) object, fieldId);
      case 2:
        return onChangeCount((ObservableInt) object, fieldId);
      case 3:
        return onChangeEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStatus(ScreenViewModel Status, int fieldId) {
    // Bit 1 is part of all three masks 0x13, 0x15 and 0x19, so a notification from the model
    // re-reads every observable it holds.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> Status, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCount(ObservableInt Status, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabled(ObservableBoolean Status, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ScreenViewModel sStatus = status;
    String countText;
    int detailColor;
    String statusText;
    int iconVisibility;
    int titleVisibility;

    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x13 means the model, text-field or full-refresh bit; passing null to updateRegistration
      // drops the listener left on an earlier model's text field.
      if ((dirtyFlags & 0x13L) != 0) {
        ObservableField<String> statusTextData;
        if (sStatus != null) {
          statusTextData = sStatus.getTextData();
        } else {
          statusTextData = null;
        }
        updateRegistration(1, statusTextData);
        if (statusTextData != null) {
          statusText = statusTextData.get();
        } else {
          statusText = null;
        }
      } else {
        statusText = null;
      }
      if ((dirtyFlags & 0x15L) != 0) {
        ObservableInt flagData;
        if (sStatus != null) {
          flagData = sStatus.getFlagData();
        } else {
          flagData = null;
        }
        updateRegistration(2, flagData);
        // A missing ObservableInt counts as 0: a value of 3 gives "3." and no observable gives
        // "0.".
        countText = (flagData != null ? flagData.get() : 0) + ".";
      } else {
        countText = null;
      }
      long enabledFlags = dirtyFlags & 0x19L;
      if (enabledFlags != 0) {
        ObservableBoolean countData;
        if (sStatus != null) {
          countData = sStatus.getCountData();
        } else {
          countData = null;
        }
        updateRegistration(3, countData);
        boolean enabled;
        // A missing ObservableBoolean counts as false, which is the disabled state.
        if (countData != null) {
          enabled = countData.get();
        } else {
          enabled = false;
        }
        if (enabledFlags != 0) {
          if (enabled) {
            dirtyFlags = dirtyFlags | 0x40L | 0x400L;
          } else {
            dirtyFlags = dirtyFlags | 0x20L | 0x200L;
          }
        }
        // The icon and the title are shown in opposite states; the title becomes INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        iconVisibility = enabled ? View.VISIBLE : View.GONE;
        int disabled;
        if (!enabled) {
          disabled = 1;
        } else {
          disabled = 0;
        }
        TextView colorView;
        int colorRes;
        if (enabled) {
          colorView = this.detailView;
          colorRes = 2131099826;
        } else {
          colorView = this.detailView;
          colorRes = 2131099824;
        }
        // Picks one of two color resources by the enabled state and resolves it through the detail
        // view's context.
        detailColor = getColorFromResource(colorView, colorRes);
        if ((dirtyFlags & 0x19L) != 0) {
          if (disabled != 0) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
        titleVisibility = disabled != 0 ? View.VISIBLE : View.INVISIBLE;
      } else {
        // These zeros, and those in the outer else, are never applied: each view update below
        // tests the same mask under which its value was computed.
        titleVisibility = 0;
        iconVisibility = 0;
        detailColor = 0;
      }
    } else {
      titleVisibility = 0;
      iconVisibility = 0;
      statusText = null;
      countText = null;
      detailColor = 0;
    }
    // Worked case: when enabled flips, onChangeEnabled sets 0x8. 0x8 & 0x15 and 0x8 & 0x13 are 0,
    // so neither text changes, while 0x8 & 0x19 passes and only the visibility and color are
    // reapplied.
    if ((0x15L & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.titleView, countText);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.titleView.setVisibility(titleVisibility);
      this.iconView.setVisibility(iconVisibility);
      this.detailView.setTextColor(detailColor);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      TextViewBindingAdapter.setText(this.detailView, statusText);
    }
  }
}
