// Stand-in for Zendesk Belvedere's KeyboardHelper (not served): the soft keyboard watcher of an
// activity that the image stream fragment is given.
package zendesk.belvedere;

import android.app.Activity;
import android.view.View;

public class KeyboardHelper {
    private final View root;

    private KeyboardHelper(View root) {
        this.root = root;
    }

    public static KeyboardHelper inject(Activity activity) {
        return new KeyboardHelper(activity.getWindow().getDecorView());
    }
}
