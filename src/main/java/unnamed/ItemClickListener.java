/*
 * Receives the item of a tapped row.
 */
package unnamed;

public interface ItemClickListener<T> {

    void onClick(T item);
}
