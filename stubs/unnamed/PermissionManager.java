// Stand-in for Zendesk Belvedere's permission callback (not served): the outcome of the runtime
// permission check that ImageStreamHolderFragment runs before the image picker opens.
package unnamed;

import java.util.List;

public class PermissionManager {
    public interface PermissionCallback {
        /** Called with the media intents whose permissions are granted. */
        void onPermissionsGranted(List<MediaIntent> granted);

        void onPermissionsDenied();
    }
}
