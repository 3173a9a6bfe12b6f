// Stand-in for com.shawnlin.numberpicker.NumberPicker (not served): a number picker view; the
// platform's own NumberPicker does the work (min, max and current value).
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
