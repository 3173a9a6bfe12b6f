/*
 * Gives every item the same layout and binding variable, ignoring the item. The constructor takes
 * the variable id first, then the layout id.
 */
package unnamed;

public class SimpleBindingSelector<T> implements BindingSelector<T> {

    protected final int layoutId;
    protected final int variableId;

    public SimpleBindingSelector(int variableId, int layoutId) {
        this.variableId = variableId;
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId(T item) {
        return layoutId;
    }

    @Override
    public int getVariableId(T item) {
        return variableId;
    }
}
