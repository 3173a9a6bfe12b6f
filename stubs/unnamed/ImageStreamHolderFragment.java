// Stand-in for Zendesk Belvedere's image stream fragment (not served): the headless fragment that
// checks the runtime permissions of the media intents and holds the picker view while it shows.
package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import zendesk.belvedere.KeyboardHelper;

public class ImageStreamHolderFragment extends Fragment {
    private static final int PERMISSION_REQUEST = 9842;

    private KeyboardHelper keyboardHelper;
    private PickerView pickerView;
    private List<MediaIntent> pendingIntents;
    private PermissionManager.PermissionCallback pendingCallback;

    public void setKeyboardHelper(KeyboardHelper keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    public void setPickerView(PickerView pickerView, ImagePicker.PickerState state) {
        this.pickerView = pickerView;
    }

    /** The picker view goes with the fragment. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pickerView != null && pickerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pickerView.getParent()).removeView(pickerView);
        }
    }

    /** Asks for the permissions the intents still lack; the callback gets the usable intents. */
    public void checkPermissions(List<MediaIntent> intents, PermissionManager.PermissionCallback callback) {
        Set<String> missing = new LinkedHashSet<>();
        for (MediaIntent intent : intents) {
            if (intent.getPermission() != null && !isGranted(intent.getPermission())) {
                missing.add(intent.getPermission());
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(new ArrayList<>(intents));
            return;
        }
        pendingIntents = intents;
        pendingCallback = callback;
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || pendingCallback == null) {
            return;
        }
        List<MediaIntent> granted = new ArrayList<>();
        for (MediaIntent intent : pendingIntents) {
            if (intent.getPermission() == null || isGranted(intent.getPermission())) {
                granted.add(intent);
            }
        }
        PermissionManager.PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        pendingIntents = null;
        if (granted.isEmpty()) {
            callback.onPermissionsDenied();
        } else {
            callback.onPermissionsGranted(granted);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
