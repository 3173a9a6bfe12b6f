// Stand-in for Zendesk Belvedere's image stream items (not served): one cell of the image grid
// (ImageGridAdapter), bound to a view of its layout.
package unnamed;

import android.view.View;

public class ImageStreamItems {
    public abstract static class Item {
        private final long id;
        private final int layoutId;
        private final MediaResult mediaResult;
        protected boolean selected;

        protected Item(long id, int layoutId, MediaResult mediaResult) {
            this.id = id;
            this.layoutId = layoutId;
            this.mediaResult = mediaResult;
        }

        public abstract void bind(View view);

        public long getId() {
            return id;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public MediaResult getMediaResult() {
            return mediaResult;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
