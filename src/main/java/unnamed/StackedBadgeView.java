/*
 * Draws a badge for a SegmentCollection: one icon, or two overlapping icons, taken from the
 * collection's type ids, plus a red bubble with the segment count when there are more segments
 * than icons. setBadge must be called first; it hides the view, and setProgress reveals it with a
 * single bounce once the progress reaches the badge's average start angle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import java.util.List;
import java.util.Locale;

public class StackedBadgeView extends View implements ProgressListener {

    private SegmentCollection badge;
    /**
     * Set to a 40dp placeholder by setBadge, then replaced by the first icon's own size on every
     * draw, so the getters return whichever was set last.
     */
    private int               iconHeight;
    private int               iconWidth;
    /**
     * Latch that makes the reveal run once for the life of the view.
     */
    private boolean           animated   = false;
    private Paint             textPaint;
    private Paint             borderPaint;
    private float             density    = getResources().getDisplayMetrics().density;
    private Paint             circlePaint;
    private ScaleAnimation    bounceAnimation;

    public StackedBadgeView(Context context) {
        super(context);

        setClickable(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((int) (10 * density));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1 * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);

    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setBadge(SegmentCollection badge) {
        this.badge = badge;

        iconHeight = (int) (40 * density);
        iconWidth = (int) (40 * density);

        // Scales from 0 to full size around the view's center with a bounce, once, over 300 ms.
        bounceAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounceAnimation.setInterpolator(new BounceInterpolator());
        bounceAnimation.setRepeatCount(0);
        bounceAnimation.setDuration(300);

        // Stays hidden until setProgress reveals it.
        setVisibility(INVISIBLE);
        // postInvalidate, unlike invalidate, may also be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (badge == null) {
            return;
        }

        drawBadge(canvas, badge);
    }

    @Override
    public void setProgress(float progress) {
        if (animated) {
            return;
        }
        // Once progress reaches the badge's average start angle, the view starts its bounce and
        // becomes visible; later calls return early because of the latch.
        if (badge.averageStartAngle() <= progress) {
            animated = true;
            startAnimation(bounceAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    private void drawBadge(Canvas canvas, SegmentCollection segmentCollection) {
        List<Integer> types = segmentCollection.getTypeIds();

        // Type ids are drawable resource ids; the first one also fixes the icon size used below.
        Drawable icon = ContextCompat.getDrawable(getContext(), types.get(0));

        iconHeight = icon.getIntrinsicHeight();
        iconWidth = icon.getIntrinsicWidth();

        Rect iconRect = new Rect(0, 0, iconWidth, iconHeight);


        if (types.size() == 1) {
            icon.setBounds(iconRect);
            icon.draw(canvas);
        } else if (types.size() == 2) {
            // TODO: сделать для 3 и 4х иконок

            Drawable icon1 = ContextCompat.getDrawable(getContext(), types.get(0));
            Drawable icon2 = ContextCompat.getDrawable(getContext(), types.get(1));

            // With a 40px icon: dx = 8 and dy = 16, so rect1 is (0, 8, 24, 32) and rect2 is (16,
            // 8, 40, 32); the two 24px-wide icons overlap by 8px, and the second is drawn on top.
            int h = icon1.getIntrinsicHeight();
            int dx = h / 5;
            int dy = dx * 2;
            int borderSize = 0;

            Rect rect1 = new Rect(iconRect.left, iconRect.top + dx - borderSize,
                    iconRect.right - dy, iconRect.bottom - dx - borderSize);
            icon1.setBounds(rect1);
            icon1.draw(canvas);


            Rect rect2 = new Rect(iconRect.left + dy, iconRect.top + dx + borderSize,
                    iconRect.right, iconRect.bottom - dx + borderSize);
            icon2.setBounds(rect2);
            icon2.draw(canvas);
        }


        // The count bubble appears only when there are more segments than icons drawn: more than 2
        // segments with two icons, or more than 1 with one icon.
        if (!(types.size() == 2 && segmentCollection.getSegments().size() > 2) &&
                !(types.size() == 1 && segmentCollection.getSegments().size() > 1)) {
            return;
        }

        Rect textRect = new Rect();
        // Formats with the default locale, so the digits follow the device's locale.
        String text = String.format(Locale.getDefault(), "%d", segmentCollection.getSegments().size());
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        // отрисовка пухлячка

        float r = 4 * density;
        // With density 1 and a 40px icon, r is 4 and the bubble is centered at (32, 8) with radius
        // 8, touching the top and right edges.
        float xCenter = iconWidth - 2 * r;
        float yCenter = 2 * r;

        canvas.drawCircle(xCenter, yCenter, r * 2, circlePaint);
        // The text baseline sits r below the center, which roughly centers the 10dp digits in the
        // bubble.
        canvas.drawText(text, xCenter, yCenter + r, textPaint);
        // The white ring is drawn last so it lies over the red fill.
        canvas.drawCircle(xCenter, yCenter, r * 2, borderPaint);
    }

    public SegmentCollection getBadge() {
        return badge;
    }
}
