package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout resource id to the binding class for that layout. The data binding runtime's
 * android.databinding.DataBinderMapper asks the app's DataBinderMapperImpl, then the mappers it
 * collects.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout with a single root view, or null when the layout is not mapped. */
    public abstract ViewDataBinding getDataBinding(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a merge layout's root views, or null when the layout is not mapped. */
    public abstract ViewDataBinding getDataBindingForViews(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Further mappers (of the libraries) asked for layouts this one does not map. */
    public List<DataBinderMapper> collectBinderMappers() {
        return Collections.emptyList();
    }
}
