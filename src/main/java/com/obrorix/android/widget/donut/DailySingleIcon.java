/*
 * An image button that shows one marker segment's icon and stays hidden until a progress sweep
 * reaches the segment's start angle, then pops in once with a bouncing scale. setItem must run
 * before setProgress, because setProgress reads the item's startAngle.
 */
package com.obrorix.android.widget.donut;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;

import unnamed.ArcSegment;
import unnamed.ProgressListener;

class DailySingleIcon extends ImageButton implements ProgressListener {

    private ArcSegment item;
    private ScaleAnimation popAnimation;
    /**
     * Latches after the first reveal so that later progress updates do not restart the animation.
     */
    private boolean revealed = false;
    private int iconWidth;
    private int iconHeight;
    public DailySingleIcon(Context context) {
        super(context);
    }

    public DailySingleIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailySingleIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the icon from item.typeId and clears the button background. It records the icon's
     * intrinsic size so the parent can size and centre the view. The view starts out invisible.
     */
    public void setItem(ArcSegment item) {
        this.item = item;
        Drawable drawable = ContextCompat.getDrawable(getContext(), item.typeId);
        this.setImageDrawable(drawable);
        this.setClickable(true);
        this.setBackground(null);

        iconHeight = drawable.getIntrinsicHeight();
        iconWidth = drawable.getIntrinsicWidth();

        // Scales from nothing to full size around the view's centre over 300 ms.
        popAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        popAnimation.setInterpolator(new BounceInterpolator());
        popAnimation.setRepeatCount(0);
        popAnimation.setDuration(300);

        setVisibility(INVISIBLE);
        postInvalidate();
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    @Override
    public void setProgress(float angle) {
        // A segment at 90 degrees appears once the angle reaches 90, and every later call is
        // ignored.
        if(revealed) return;
        if(this.item.startAngle <= angle) {
            revealed = true;
            startAnimation(popAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    public ArcSegment getItem() {
        return item;
    }
}
