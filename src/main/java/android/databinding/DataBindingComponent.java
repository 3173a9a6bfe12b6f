package android.databinding;

/**
 * Supplied by the app: the data binding 1.3.1 runtime (ViewDataBinding, DataBindingUtil) takes
 * this type but leaves its declaration to the app. The app's binding adapters are static, so it
 * declares no getters; the app's own component type is unnamed.DataBindingComponent.
 */
public interface DataBindingComponent {
}
