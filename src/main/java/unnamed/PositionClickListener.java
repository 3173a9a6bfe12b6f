/*
 * Click listener bound to a fixed position. Each click forwards that stored position and the
 * clicked view to the ItemClickCallback given at construction.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

    public interface ItemClickCallback {

        void onItemClick(int p, View view);
    }
}
