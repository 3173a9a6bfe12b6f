// Stand-in for Zendesk Belvedere's image stream view (not served): a plain view that the image
// picker (ImagePicker) lays over the bottom of the activity's window.
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PickerView extends FrameLayout {
    private PickerView(Activity activity) {
        super(activity);
    }

    public static PickerView create(Activity activity, ViewGroup container, ImageStreamHolderFragment fragment, ImagePicker.PickerState state) {
        PickerView view = new PickerView(activity);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, container.getHeight() / 2, Gravity.BOTTOM));
        return view;
    }
}
