/*
 * Draws the part of a recorded ArcSegment that the progress angle has passed, as a band between
 * two circles. Taps inside the band become a selection callback. setProgress clamps the angle and
 * redraws. onDraw compares the angle with the segment's start and end, and onTouchEvent maps a
 * touch onto the same +90 degree scale the drawing uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.obrorix.lib.datamodel.events.EventContainer;

public class ProgressArcView extends View implements ProgressListener {
    private Path mPath = new Path();

    private RectF mOuterRect = new RectF();
    private RectF mInnerRect = new RectF();
    private RectF mShadowRect = new RectF();
    private RectF mGlowRect = new RectF();
    private RectF mFringeRect = new RectF();

    private float mRadius;
    private float mOuterRadius;
    private float mInnerRadius;

    private float mProgressAngle = -1;

    private ArcSegment mSegment;

    private Paint mPaint = new Paint();

    public interface SegmentSelectionListener {
        void onSegmentSelected(EventContainer eventContainer);
    }

    private SegmentSelectionListener mListener;

    public ProgressArcView(Context context) {
        super(context);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        updateBounds();
    }

    public void setListener(SegmentSelectionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Example with radius 100: the outer rect spans 2.5 to 197.5 (radius 97.5) and the inner rect
     * 23 to 177 (radius 77). Only taps between these two radii count. The shadow, glow and fringe
     * rects have radii of 0.05, 0.01 and 2 times the radius.
     */
    private void updateBounds() {
        float ratio = mRadius * 0.025f;
        float inset = mRadius * 0.23f;

        mOuterRect.set(ratio, ratio, mRadius * 2 - ratio, mRadius * 2 - ratio);
        mOuterRadius = mRadius - ratio;

        mInnerRect.set(inset, inset, mRadius * 2 - inset, mRadius * 2 - inset);
        mInnerRadius = mRadius - inset;

        float innerVal = mRadius * 0.95f;
        mShadowRect.set(innerVal, innerVal, mRadius * 2 - innerVal, mRadius * 2 - innerVal);

        innerVal = mRadius * 0.99f;
        mGlowRect.set(innerVal, innerVal, mRadius * 2 - innerVal, mRadius * 2 - innerVal);

        float negativeInnerVal = mRadius * -1f;
        mFringeRect.set(negativeInnerVal, negativeInnerVal, mRadius * 2 - negativeInnerVal, mRadius * 2 - negativeInnerVal);
    }

    public void setSegment(ArcSegment segment) {
        mSegment = segment;
        postInvalidate();
    }

    @Override
    public void setProgress(float progress) {
        // Zero or less becomes -1, so even a segment that starts at 0 stays hidden. Values of 360
        // or more are capped at 360.
        if (progress <= 0) {
            mProgressAngle = -1;
        } else if (progress >= 360) {
            mProgressAngle = 360;
        } else {
            mProgressAngle = progress;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSegment == null) {
            return;
        }
        if (mSegment.startAngle > mProgressAngle) {
            return;
        }

        if (!mSegment.recorded) {
            return;
        }

        float fullSweep = mSegment.sweepAngle;
        // Example: start 30 and sweep 60 with progress 50 draws 20 degrees; with progress 100 the
        // whole 60 degrees is drawn.
        float percentComplete = mSegment.startAngle + mSegment.sweepAngle > mProgressAngle ? mProgressAngle - mSegment.startAngle : fullSweep;
        setColor(mSegment.color);
        drawSegment(canvas, mPaint, mSegment, percentComplete);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float startAngle =  mSegment.startAngle + 90;
        float sweetAngle =  mSegment.sweepAngle;
        float x = Math.round(event.getX());
        float y = Math.round(event.getY());
        if (x < 0 || y < 0) {
            return false;
        }

        // startAngle minus 90 is the segment's own start. This check turns away a segment whose
        // sweep exceeds its start by more than 359, such as a 360 degree sweep from 0.
        if (sweetAngle - (startAngle - 90) > 359) {
            return false;
        }

        float deltaX = x - mInnerRect.centerX();
        float deltaY = y - mInnerRect.centerY();
        // atan returns values between -pi/2 and pi/2. The steps below move the result onto the
        // scale of startAngle in radians: a tap straight below the center reads pi/2 (segment
        // angle 0), and a tap straight left reads pi (segment angle 90).
        float angle = (float) Math.atan(deltaY / deltaX);

        if (deltaX < 0) {
            angle += Math.PI;
        }

        if (deltaX > 0 && deltaY < 0) {
            angle += 2 * Math.PI;
        }

        // Lower-right taps also get 2 pi added, which gives values above 2 pi, so the range runs
        // on past a full turn up to segment angle 360.
        if (deltaX > 0 && deltaY > 0) {
            angle += 2 * Math.PI;
        }

        float distFromCenter = (float) Math.sqrt(deltaX*deltaX + deltaY*deltaY);

        if (angle >= (float) (startAngle * Math.PI/180) && angle <= (float) ((sweetAngle+startAngle)*Math.PI/180) &&  distFromCenter >= mInnerRadius && distFromCenter <= mOuterRadius ) {
            // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is
            // delivered here. Other actions, such as moves, return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                // A tap on a segment that is not interactive is consumed but reported to no one.
                if (mListener != null && mSegment.interactive) {
                    mListener.onSegmentSelected(mSegment.getEvent());
                }
                return true;
            }
            else {
                return false;
            }
        }

        return false;
    }

    /**
     * percentComplete is a sweep in degrees, not a fraction: 20 draws a 20 degree band starting at
     * the segment's start.
     */
    public void drawSegment(Canvas canvas, Paint paint, ArcSegment segment, float percentComplete) {
        float startAngle = segment.startAngle + 90;
        float sweepAngle = percentComplete;

        mPath.reset();
        mPath.arcTo(mOuterRect, startAngle, sweepAngle, false);
        mPath.arcTo(mInnerRect, startAngle + sweepAngle, -sweepAngle, false);
        mPath.close();

        canvas.drawPath(mPath, paint);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        width = resolveSizeAndState(width, widthMeasureSpec, 1);
        height = resolveSizeAndState(height, heightMeasureSpec, 1);

        // The radius comes from width alone. updateBounds must follow so that the rects and radii
        // match it.
        mRadius = width/2;
        updateBounds();
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
