// Stand-in for Zendesk Belvedere's media intent builders (not served): builds the MediaIntent that
// opens the camera or picks a document, as the image picker (ImagePicker) asks.
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class MediaIntents {
    private MediaIntents() {
    }

    public static MediaIntents from(Context context) {
        return new MediaIntents();
    }

    public Builder camera() {
        return new Builder(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Manifest.permission.CAMERA);
    }

    public Builder document() {
        return new Builder(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), null);
    }

    public static class Builder {
        private final Intent intent;
        private final String permission;
        private String path;
        private boolean deleteAfterSelection;

        Builder(Intent intent, String permission) {
            this.intent = intent;
            this.permission = permission;
        }

        public Builder deleteAfterSelection(boolean deleteAfterSelection) {
            this.deleteAfterSelection = deleteAfterSelection;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public MediaIntent build() {
            return new MediaIntent(intent, permission, path, deleteAfterSelection);
        }
    }
}
