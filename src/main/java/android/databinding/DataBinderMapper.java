/*
 * Builds data bindings for the data binding runtime. Each request goes first to the app's
 * DataBinderMapperImpl and, while that yields nothing, to the mappers it collects, in their order.
 * It also turns a root view's layout tag into a layout id by reflection on R.layout, and names BR
 * ids.
 */
package android.databinding;

import android.view.View;

import com.obrorix.embrace.alert.BR;
import com.obrorix.embrace.alert.DataBinderMapperImpl;
import com.obrorix.embrace.alert.R;

/**
 * Supplied by the app: the data binding 1.3.1 runtime (DataBindingUtil, ViewDataBinding) calls
 * exactly these members. Bindings come from the app's DataBinderMapperImpl, then from the mappers
 * it collects.
 */
class DataBinderMapper {
    /** Read by ViewDataBinding's static initializer; the app's minSdkVersion. */
    static final int TARGET_MIN_SDK = 21;

    /**
     * One app mapper per instance; collectBinderMappers is called again on every lookup.
     */
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The component is cast to the app's own type, so a non-null component of any other type
        // throws ClassCastException.
        unnamed.DataBindingComponent component = (unnamed.DataBindingComponent) bindingComponent;
        ViewDataBinding binding = mapper.getDataBinding(component, view, layoutId);
        // The first non-null binding wins; later mappers are still iterated but no longer asked.
        for (unnamed.DataBinderMapper collected : mapper.collectBinderMappers()) {
            if (binding == null) {
                binding = collected.getDataBinding(component, view, layoutId);
            }
        }
        return binding;
    }

    /**
     * Same lookup order as the single-view variant, for a layout given as several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        unnamed.DataBindingComponent component = (unnamed.DataBindingComponent) bindingComponent;
        ViewDataBinding binding = mapper.getDataBindingForViews(component, views, layoutId);
        for (unnamed.DataBinderMapper collected : mapper.collectBinderMappers()) {
            if (binding == null) {
                binding = collected.getDataBindingForViews(component, views, layoutId);
            }
        }
        return binding;
    }

    /** A root tag "layout/NAME_0" names the layout resource NAME. */
    int getLayoutId(String tag) {
        // For "layout/activity_eula_0" the last '_' is at index 20, so the field looked up is
        // activity_eula; a tag with no '_' after the prefix gives 0.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            return Class.forName(R.class.getName() + "$layout").getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.embrace: return "embrace";
            case BR.data: return "data";
            case BR.value: return "value";
            case BR.firmware: return "firmware";
            case BR.content: return "content";
            // Ids not listed in BR map to null.
            default: return null;
        }
    }
}
