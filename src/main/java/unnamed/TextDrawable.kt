/*
 * Drawable that draws a fixed string in white, centred in its bounds, inside a rounded-rectangle
 * outline of the same colour. The intrinsic size is computed once in init from the measured text
 * plus padding scaled by screen density. That lets the drawable be used without explicit bounds.
 * Alpha and colour filter changes are applied to both paints so text and outline stay alike.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

class TextDrawable(private val resources: Resources, private val text: String) : Drawable() {
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint()
    private val width: Int
    private val height: Int

    init {
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        // The 12 dp text size is converted to pixels for the current screen.
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                textSize.toFloat(), resources.displayMetrics)
        // Text width plus 10 dp of padding. Example: density 2 and text measuring 40 px gives 40 +
        // 20 = 60 px.
        width = (textPaint.measureText(text, 0, text.length) + 10 * resources.displayMetrics.density).toInt()
        // getFontMetricsInt(null) returns the font's recommended line spacing in pixels; 2 dp is
        // added on top.
        height = (textPaint.getFontMetricsInt(null) + 2 * resources.displayMetrics.density).toInt()
        strokePaint.alpha = 255
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = textColor
        strokePaint.isAntiAlias = true
        // A one-dp outline: the stroke width equals the density in pixels.
        strokePaint.strokeWidth = resources.displayMetrics.density
    }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        val x = rect.centerX()
        // drawText places the baseline at y, so the baseline is moved 4 dp below centre to make
        // the glyphs look vertically centred.
        val y = rect.centerY() + 4 * resources.displayMetrics.density
        canvas.drawText(text, 0, text.length, x.toFloat(), y, textPaint)
        canvas.drawRoundRect(RectF(0f, 0f, rect.width().toFloat(), rect.height().toFloat()),
                BORDER_CORNERS, BORDER_CORNERS, strokePaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.colorFilter = cf
        strokePaint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        // Anti-aliased edges and settable alpha leave pixels partly transparent.
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    companion object {
        private const val BORDER_CORNERS = 10f
        private const val textColor = Color.WHITE
        private const val textSize = 12
    }
}
