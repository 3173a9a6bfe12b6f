/*
 * RecyclerView adapter that shows two stacked sections of picker items, a top list followed by a
 * bottom list, as one concatenated visible list. Every mutator goes through refreshItems, which
 * replaces all three lists together and calls notifyDataSetChanged, so the grid always redraws in
 * full. Each item's layout id doubles as its view type, which lets onCreateViewHolder inflate the
 * matching layout directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface Callback2 {
        boolean isSelectable(ImageStreamItems.Item item);

        void onConfirm();
    }

    /**
     * items is the top section, allItems the bottom section, and visibleItems their concatenation,
     * which every position-based callback indexes into.
     */
    private List<ImageStreamItems.Item> items = new ArrayList<>();
    private List<ImageStreamItems.Item> allItems = new ArrayList<>();
    private List<ImageStreamItems.Item> visibleItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int layoutRes) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final View view = holder.itemView;
        final ImageStreamItems.Item item = visibleItems.get(position);
        item.bind(view);
    }

    @Override
    public long getItemId(final int position) {
        return visibleItems.get(position).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        return visibleItems.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    void setItems(List<ImageStreamItems.Item> items) {
        refreshItems(this.items, items);
    }

    /**
     * Marks each bottom-section item selected when its media id appears in images; e.g. ids a and
     * c against items a, b, c select a and c and clear b. The list is copied, but the items
     * themselves are changed in place, and top-section items keep their flags.
     */
    void updateSelection(final List<MediaResult> images) {
        final List<ImageStreamItems.Item> newStates = new ArrayList<>(this.allItems);
        final Set<String> ids = new HashSet<>();
        for (MediaResult image : images) {
            ids.add(image.getId());
        }
        for (ImageStreamItems.Item state : newStates) {
            state.setSelected(ids.contains(state.getMediaResult().getId()));
        }
        refreshItems(this.items, newStates);
    }

    /**
     * The given item becomes the whole top section, replacing any earlier top items, while the
     * bottom section is kept as it is.
     */
    void insertItem(final ImageStreamItems.Item item) {
        refreshItems(Collections.singletonList(item), this.allItems);
    }

    private void refreshItems(final List<ImageStreamItems.Item> firstItems, final List<ImageStreamItems.Item> bottomItems) {
        final List<ImageStreamItems.Item> visibleItems = new ArrayList<>(firstItems.size() + bottomItems.size());
        visibleItems.addAll(firstItems);
        visibleItems.addAll(bottomItems);

        this.items = firstItems;
        this.allItems = bottomItems;
        this.visibleItems = visibleItems;
        notifyDataSetChanged();
    }

}
