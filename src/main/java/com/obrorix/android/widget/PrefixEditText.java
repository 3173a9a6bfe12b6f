package com.obrorix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

/**
 * Text field drawn with a fixed prefix before its text, such as a phone dial code. The prefix is
 * not part of the text: getText() holds only what the user typed, and the user cannot edit the
 * prefix.
 */
public class PrefixEditText extends TextInputEditText {

    private String prefix = "";

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * null or "" shows no prefix.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        requestLayout();
        invalidate();
    }

    /**
     * The text starts after the prefix and one space.
     */
    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + prefixWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prefix != null && !prefix.isEmpty()) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawText(prefix, super.getCompoundPaddingLeft() + getScrollX(),
                    getLineBounds(0, null), getPaint());
        }
    }

    private int prefixWidth() {
        // The TextView constructor asks for the padding before prefix is initialised.
        if (prefix == null || prefix.isEmpty()) {
            return 0;
        }
        return (int) Math.ceil(getPaint().measureText(prefix + " "));
    }
}
