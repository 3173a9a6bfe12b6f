/*
 * Draws a dial: a red hand from the center straight down to the edge, with a dot at the center.
 * Its size comes from the measured width: onMeasure sets the radius and recomputes bounds, and
 * onDraw draws nothing until that has happened.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class DialView extends View {

    private RectF               bounds = new RectF();
    private Paint               paint;
    private float               density;
    /**
     * Half the measured width; 0 until the first measure.
     */
    private float               radius;

    public DialView(Context context) {
        super(context);

         density  = this.getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xffd0021b);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The radius is still 0 here, so the bounds are empty and onDraw skips drawing until
        // onMeasure runs.
        updateBounds();
    }

    private void updateBounds() {
        // Insets by 2.5% of the radius; with a radius of 100 the bounds run from 2.5 to 197.5,
        // centered at 100.
        float m = radius * 0.025f;
        bounds.set(m, m, radius * 2 - m, radius * 2 - m);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = bounds.centerX();
        float centerY = bounds.centerY();

        // A zero center means onMeasure has not run yet.
        if (centerX == 0 && centerY == 0) {
            return;
        }

        // Hand length from center to the inset edge: with a radius of 100 this is 100 - 2.5 =
        // 97.5, which ends at the bottom of the bounds.
        double r = bounds.centerX() - radius * 0.025f;
        // π/2 points straight down, since screen y grows downward.
        double angle = (float) (Math.PI / 2);


        double extraX = r * Math.cos(angle);
        double extraY = r * Math.sin(angle);

        canvas.drawLine(centerX, centerY, (float) (centerX + extraX), (float) (centerY + extraY), paint);

        canvas.drawCircle(bounds.centerX(), bounds.centerY(), 4 * density, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth = resolveSizeAndState(widthSize, widthMeasureSpec, 1);
        int chosenHeight = resolveSizeAndState(heightSize, heightMeasureSpec, 1);

        // Only the width sets the radius, using integer division: a width of 201 gives a radius of
        // 100.
        this.radius = chosenWidth / 2;
        updateBounds();

        setMeasuredDimension(chosenWidth, chosenHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
