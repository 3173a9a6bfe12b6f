/*
 * Draws the fixed face of a 24-hour donut. It paints a pale band and, when progress is set, a
 * darker arc over it. It then adds hour labels and dots, an inner clock circle with 24 ticks, and
 * moon and sun icons near the centre. All geometry comes from radius, which onMeasure sets to half
 * the measured width and turns into the shared rectangles through updateBounds; before the first
 * measure those rectangles are empty. Hours are spaced 15 degrees apart, starting at 90 degrees
 * (the bottom of the view, midnight) and running clockwise in canvas coordinates. helpMode chooses
 * between the normal face (0 or 3) and dashed guide rings.
 */
package com.obrorix.android.widget.donut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import unnamed.R;
import unnamed.TimeFormatUtil;
import unnamed.ProgressListener;

public class DailyBackground extends View implements ProgressListener {
    /**
     * Sweep of the progress arc in degrees: -1 means no arc, otherwise above 0 and below 360, as
     * kept by setProgress.
     */
    private float progressAngle = -1;
    /**
     * Reused by drawArcSegment for every sector, so it is reset before each build.
     */
    private Path arcPath = new Path();
    private RectF outerRect = new RectF();
    private RectF innerRect = new RectF();
    private RectF tickRect = new RectF();
    /**
     * Display density, used to turn dp values for text size, stroke width, dot radius and tick
     * length into pixels.
     */
    private float density = getResources().getDisplayMetrics().density;
    private Paint fillPaint = new Paint();
    /**
     * Shared by the dashed rings and the clock face. Each caller sets its own path effect and
     * colour, and whatever the last caller set carries over to the next use.
     */
    private Paint strokePaint;
    private Paint textPaint;
    /**
     * Half the measured width in pixels; zero until onMeasure runs.
     */
    private float radius;
    private Drawable moonDrawable;
    private Drawable sunDrawable;
    /**
     * 0 and 3 draw the normal face; any other value draws dashed guide rings, and 1 and 2 add
     * their own colours.
     */
    private int helpMode;
    private RectF edgeRect = new RectF();
    private RectF outsetRect = new RectF();

    public DailyBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(0xFF9B9B9B);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize((int) (12 * density));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xFF9B9B9B);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1 * density);

        // radius is still zero here, so the rectangles only become usable when onMeasure calls
        // updateBounds again.
        updateBounds();
    }

    /**
     * Each rectangle is a square centred in the 2r by 2r view and inset on every side by a
     * fraction of radius, so its own radius is (1 - fraction) * radius. For radius 200, outerRect
     * is (5, 5, 395, 395) with radius 195 and innerRect is (46, 46, 354, 354) with radius 154; the
     * sector between them is the donut band. The drawables are fetched again on every call.
     */
    private void updateBounds() {
        moonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_moon);
        sunDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_sun);
        float holeRadiusRelative = 0.23f;
        float innerStroke = .025f;
        float tickRadiusRelative = 0.95f;
        float edgeRadiusRelative = 0.99f;
        float outsetRadiusRelative = -1.0f;

        outerRect.set(innerStroke * radius, innerStroke * radius, (2 * radius) - innerStroke * radius, (2 * radius) - innerStroke * radius);
        innerRect.set(holeRadiusRelative * radius, holeRadiusRelative * radius, (2 * radius) - holeRadiusRelative * radius, (2 * radius) - holeRadiusRelative * radius);
        tickRect.set(tickRadiusRelative * radius, tickRadiusRelative * radius, (2 * radius) - tickRadiusRelative * radius, (2 * radius) - tickRadiusRelative * radius);
        edgeRect.set(edgeRadiusRelative * radius, edgeRadiusRelative * radius, (2 * radius) - edgeRadiusRelative * radius, (2 * radius) - edgeRadiusRelative * radius);
        outsetRect.set(outsetRadiusRelative * radius, outsetRadiusRelative * radius, (2 * radius) - outsetRadiusRelative * radius, (2 * radius) - outsetRadiusRelative * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The whole band is painted pale first so the progress arc, labels, clock face and icons
        // draw over it in that order.
        setColor(0xFFFAFAFA);
        drawArcSegment(canvas, fillPaint, 0, 359.99f);
        if (helpMode == 0 || helpMode == 3) {
            // Only a positive angle draws, so the -1 that setProgress stores for zero or negative
            // input hides the arc.
            if (progressAngle > 0) {
                setColor(0xFFECECEC); //make progress arc
                drawArcSegment(canvas, fillPaint, 0, progressAngle);
            }
        } else {
            // Guide modes replace the progress arc with dashed circles that trace the band's
            // edges.
            drawDashedRing(canvas);
        }
        drawHourLabels(canvas);
        if (helpMode == 0 || helpMode == 3) {
            drawClockFace(canvas);
        } else {
            // In guide modes the grey clock circle is replaced by a purple dashed circle of the
            // same 0.45 * radius.
            drawInnerDashedRing(canvas);
        }
        drawSunMoonIcons(canvas);
    }

    /**
     * Circles are centred on outerRect, which is centred in the view. Dashes are 10 px on and 20
     * px off. Mode 1 adds a blue circle at 0.975 * radius, the band's outer edge. The circle at
     * 0.77 * radius traces the band's inner edge; it is purple in mode 2 and otherwise keeps
     * whatever colour strokePaint last held.
     */
    private void drawDashedRing(Canvas canvas) {
        float cx = outerRect.centerX();
        float cy = outerRect.centerY();
        if (helpMode == 1) { //highlight the outer ring
            float gap = radius - radius * .025f;
            strokePaint.setPathEffect(new DashPathEffect(new float[]{10f, 20f}, 0));
            strokePaint.setColor(0xFF0B88D0);
            canvas.drawCircle(cx, cy, gap, strokePaint);
        }
        if (helpMode == 2) {
            strokePaint.setColor(0xFF9013FE);
        }
        float gap = radius - radius * 0.23f;
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10f, 20f}, 0));
        canvas.drawCircle(cx, cy, gap, strokePaint);
    }

    private void drawInnerDashedRing(Canvas canvas) {
        float cx = outerRect.centerX();
        float cy = outerRect.centerY();
        float gap = radius - radius * 0.55f;
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10f, 20f}, 0));
        strokePaint.setColor(0xFF9013FE);
        canvas.drawCircle(cx, cy, gap, strokePaint);
    }

    @Override
    public void setProgress(float progress) {//called while the dial animation runs
        // Zero or negative input hides the arc with -1, and 360 or more becomes 359.99. For
        // example, 400 gives 359.99 and 120.5 is kept. postInvalidate lets the dial animation call
        // this from any thread.
        if (progress <= 0) {
            progressAngle = -1;
        } else if (progress >= 360) {
            progressAngle = 359.99f;
        } else {
            progressAngle = progress;
        }
        postInvalidate();
    }

    /**
     * Places 24 marks on a circle of 0.61 * radius, one every 15 degrees starting from the bottom.
     * Every sixth hour gets a text label and the others a dot of 2 dp radius. For i = 6 the angle
     * is 180 degrees, so that label sits left of centre at (cx - 0.61r, cy).
     */
    private void drawHourLabels(Canvas canvas) {
        float cx = outerRect.centerX();
        float cy = outerRect.centerY();
        float ringRadiusRelative = 0.39f;
        float gap = radius - radius * ringRadiusRelative;
        for (int i = 0; i < 24; i++) {
            float tickAngleRad = (float) ((i * 15 + 90) * Math.PI / 180);
            float tickX = cx + (float) (gap * Math.cos(tickAngleRad));
            float tickY = cy + (float) (gap * Math.sin(tickAngleRad));

            if (i % 6 == 0) {
                // Midnight reads 24 in 24-hour format; in 12-hour format the four labels are
                // replaced by AM/PM text.
                String label = String.format(Locale.getDefault(), "%d", ((i != 0) ? i : 24));
                boolean is12hFormat = TimeFormatUtil.is12HourFormat();
                if (is12hFormat) {
                    if (i == 0) {
                        label = "12 AM";
                    } else if (i == 6) {
                        label = "6 AM";
                    } else if (i == 12) {
                        label = "12 PM";
                    } else if (i == 18) {
                        label = "6 PM";
                    }
                }

                // Centres the label on its mark: half the text width is subtracted from x, and
                // half the text height is added to y because drawText places the baseline.
                Rect bounds = new Rect();
                textPaint.getTextBounds(label, 0, label.length(), bounds);
                canvas.drawText(label, tickX - bounds.width() / 2, tickY + bounds.height() / 2, textPaint);
            } else {
                canvas.drawCircle(tickX, tickY, 2 * density, textPaint);
            }
        }
    }

    /**
     * Clears any dash effect left by the guide rings, then draws a grey circle of 0.45 * radius.
     * From it run 24 radial ticks 3 dp long, one per hour at the same angles as the labels.
     */
    private void drawClockFace(Canvas canvas) {
        float cx = outerRect.centerX();
        float cy = outerRect.centerY();
        float ringRadiusRelative = 0.55f;
        float gap = radius - radius * ringRadiusRelative;
        float tickGap = gap + 3f * density;

        strokePaint.setPathEffect(null);
        strokePaint.setColor(0xFF9B9B9B);
        canvas.drawCircle(cx, cy, gap, strokePaint);

        for (int i = 0; i < 24; i++) {
            float angleRad = (float) ((i * 15 + 90) * Math.PI / 180);
            float startX = cx + (float) (gap * Math.cos(angleRad));
            float startY = cy + (float) (gap * Math.sin(angleRad));
            float endX = cx + (float) (tickGap * Math.cos(angleRad));
            float endY = cy + (float) (tickGap * Math.sin(angleRad));
            canvas.drawLine(startX, startY, endX, endY, strokePaint);
        }

    }


    /**
     * Both icons sit radius / 4.9 from the centre on one diagonal. At 135 degrees cos is negative
     * and sin positive, so the moon lands below and left of centre, and subtracting the same
     * offset puts the sun above and right. Each box is centred using the intrinsic size halved
     * with integer division, so an odd width loses one pixel.
     */
    private void drawSunMoonIcons(Canvas canvas) {
        float ringRadiusRelative = 4.9f;
        float gap = radius / ringRadiusRelative;
        float cx = outerRect.centerX();
        float cy = outerRect.centerY();
        float angleRad = (float) (135 * Math.PI / 180);
        float moonW = moonDrawable.getIntrinsicWidth() / 2;
        float moonH = moonDrawable.getIntrinsicHeight() / 2;
        float x = cx + (float) (gap * Math.cos(angleRad)) - moonW;
        float y = cy + (float) (gap * Math.sin(angleRad)) - moonH;
        moonDrawable.setBounds(new Rect((int) x, (int) y, (int) (x + 2 * moonW), (int) (y + 2 * moonH)));
        moonDrawable.draw(canvas);
        float sunW = sunDrawable.getIntrinsicWidth() / 2;
        float sunH = sunDrawable.getIntrinsicHeight() / 2;
        x = cx - (float) (gap * Math.cos(angleRad)) - sunW;
        y = cy - (float) (gap * Math.sin(angleRad)) - sunH;
        sunDrawable.setBounds(new Rect((int) x, (int) y, (int) (x + 2 * sunW), (int) (y + 2 * sunH)));
        sunDrawable.draw(canvas);
    }


    /**
     * Builds one closed band sector: the outer arc runs forward by sweep from angle + 90, the
     * inner arc runs back by sweep from the far end, and close joins them. Angle 0 therefore
     * starts at the bottom (midnight); angle 90 with sweep 45 covers canvas angles 180 to 225,
     * i.e. hours 6 to 9.
     */
    public void drawArcSegment(Canvas canvas, Paint paint, float angle, float sweep) {
        float base = 90;
        float startAngle = angle + base;

        arcPath.reset();
        arcPath.arcTo(outerRect, startAngle, sweep, false);
        arcPath.arcTo(innerRect, startAngle + sweep, -sweep, false);
        arcPath.close();
        canvas.drawPath(arcPath, paint);
    }

    /**
     * Sets only fillPaint, which onDraw passes to drawArcSegment.
     */
    public void setColor(int color) {
        fillPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // We are using resolveSizeAndState to determine the resolved size for
        // the width and height of the view (this will be passed to the setMeasuredDimension
        // method after saving the radius)
        int chosenWidth = resolveSizeAndState(widthSize, widthMeasureSpec, 1);
        int chosenHeight = resolveSizeAndState(heightSize, heightMeasureSpec, 1);

        // We save the radius of the chart as half of the resolved width.
        this.radius = chosenWidth / 2;

        // The rectangles depend on radius, so they are rebuilt on every measure pass. chosenWidth
        // / 2 is integer division, so a width of 301 gives radius 150.
        updateBounds();

        // After having done our main computation, we have to pass the measured
        // width and height to the implementation of the view.
        setMeasuredDimension(chosenWidth, chosenHeight);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Takes effect on the next draw; postInvalidate allows the call from any thread.
     */
    public void setHelpMode(int mode) {
        this.helpMode = mode;
        postInvalidate();
    }
}
