/*
 * Chooses, for each item, its row layout and binding variable.
 */
package unnamed;

public interface BindingSelector<T> {

    int getLayoutId(T item);

    int getVariableId(T item);
}
