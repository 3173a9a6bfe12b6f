package unnamed;

/**
 * The binding component the app's binding classes and DataBinderMapperImpl take; it is the data
 * binding runtime's component type.
 */
public interface DataBindingComponent extends android.databinding.DataBindingComponent {
}
