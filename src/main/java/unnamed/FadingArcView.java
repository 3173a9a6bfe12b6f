/*
 * Draws a plain ArcSegment as a ring wedge that stays hidden until progress reaches its sweep,
 * then fades in. setSegment resets the view and hides it. setProgress starts a single 200 ms fade,
 * and onMeasure sets the radius from which the drawing rects are derived.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public class FadingArcView extends View implements ProgressListener {

    private Path mPath = new Path();

    private RectF mOuterRect = new RectF();
    private RectF mInnerRect = new RectF();

    private float mRadius;
    private ArcSegment mSegment;
    private AlphaAnimation mAnimation;

    private Paint mPaint = new Paint();

    private boolean mStarted = false;

    public FadingArcView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        updateBounds();
    }

    /**
     * Example with radius 100: the outer rect spans 23 to 177 (radius 77) and the inner rect 99 to
     * 101 (radius 1), so the wedge reaches almost to the center. Before measuring, the radius is 0
     * and both rects are empty.
     */
    private void updateBounds() {
        float ratio = mRadius * 0.23f;
        float innerRadius = mRadius * 0.99f;

        mOuterRect.set(ratio, ratio, mRadius * 2 - ratio, mRadius * 2 - ratio);
        mInnerRect.set(innerRadius, innerRadius, mRadius * 2 - innerRadius, mRadius * 2 - innerRadius);
    }

    public void setSegment(ArcSegment segment) {
        mSegment = segment;
        mStarted = false;
        mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setRepeatCount(0);
        mAnimation.setInterpolator(new DecelerateInterpolator());
        mAnimation.setDuration(200);
        setVisibility(View.INVISIBLE);
        postInvalidate();
    }

    @Override
    public void setProgress(float progress) {
        if (mStarted) {
            return;
        }

        // Compares progress with the sweep alone, not with start plus sweep. Once the fade has
        // started, later calls return at once until setSegment clears the flag.
        if (mSegment.sweepAngle <= progress) {
            mStarted = true;
            startAnimation(mAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSegment == null) {
            return;
        }

        if (!mSegment.plain) {
            return;
        }

        mPaint.setColor(mSegment.color);
        float startAngle = mSegment.startAngle;
        float sweepAngle = mSegment.sweepAngle;
        // Adding 90 shifts Canvas angles, which start at 3 o'clock and run clockwise, so a segment
        // angle of 0 lies at 6 o'clock.
        float arcStart = startAngle + 90;

        mPath.reset();
        mPath.arcTo(mOuterRect, arcStart, sweepAngle, false);
        // The inner arc runs backwards from the end of the outer arc, so closing the path outlines
        // the band between the two circles.
        mPath.arcTo(mInnerRect, arcStart + sweepAngle, -sweepAngle, false);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        width = resolveSizeAndState(width, widthMeasureSpec, 1);
        height = resolveSizeAndState(height, heightMeasureSpec, 1);

        // Integer division: a width of 201 gives a radius of 100. Height plays no part.
        mRadius = width/2;
        updateBounds();
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
