package unnamed;

public interface OnItemLongClickListener<T> {

    /**
     * Receives the item bound to the long-pressed row.
     */
    void onLongClick(T item);
}
