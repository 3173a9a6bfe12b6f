/*
 * Rotation animation that, on each frame, applies the normal rotation first and then passes the
 * interpolated time to an optional ProgressListener, so a caller can follow the animation's
 * progress.
 */
package com.obrorix.android.widget.donut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class RotateAnimationEnhanced extends RotateAnimation {
    /**
     * Null until setListener is called; until then frames skip the callback.
     */
    private ProgressListener listener;

    public RotateAnimationEnhanced(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    RotateAnimationEnhanced(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The super call comes first so the transformation is already set when the listener sees
        // the progress value.
        super.applyTransformation(interpolatedTime, t);
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    interface ProgressListener {
        void onProgress(float progress);
    }
}
