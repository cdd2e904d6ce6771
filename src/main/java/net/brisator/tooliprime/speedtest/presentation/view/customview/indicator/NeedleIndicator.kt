/*
 * Draws the speed needle as a narrow wedge that updateIndicator builds once and draw rotates to
 * the current angle. The path points straight up from the center, so draw adds 90 degrees to map
 * it onto canvas angles, where 270 is up. When effects are on outside the editor, the same paint
 * gets a solid blur glow.
 */
package net.brisator.tooliprime.speedtest.presentation.view.customview.indicator

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.github.anastr.speedviewlib.components.Indicators.Indicator
import kotlin.math.cos
import kotlin.math.sin

internal class NeedleIndicator(context: Context) : Indicator<NeedleIndicator>(context) {
    private val pointerPath = Path()
    private var tipY = 0f
    override fun getDefaultIndicatorWidth(): Float {
        return dpTOpx(16f)
    }
    override fun draw(canvas: Canvas, degree: Float) {
        canvas.save()
        // Example: degree 139 rotates the canvas by 229, which moves the upward path at 270 to
        // 499, that is 139.
        canvas.rotate(degree + 90f, centerX, centerY)
        canvas.drawPath(pointerPath, indicatorPaint)
        canvas.restore()
    }
    override fun updateIndicator() {
        pointerPath.reset()
        pointerPath.moveTo(
            centerX,
            padding + indicatorWidth * 2
        )
        // The tip lies on a circle of radius indicatorWidth at 260 degrees; for width 20 it sits
        // about 3.5 left of and 19.7 above the point at half viewSize plus padding.
        tipY = (indicatorWidth * sin(
            Math.toRadians(
                260.0
            )
        )).toFloat() + viewSize * 0.5f + padding
        val tipX = (indicatorWidth * cos(
            Math.toRadians(
                260.0
            )
        )).toFloat() + viewSize * 0.5f + padding
        pointerPath.lineTo(tipX, tipY)
        val arcBounds = RectF(
            centerX - indicatorWidth,
            centerY - indicatorWidth,
            centerX + indicatorWidth,
            centerY + indicatorWidth
        )
        // arcTo joins from the tip and sweeps 20 degrees to 280, closing a base that is symmetric
        // about straight up.
        pointerPath.arcTo(arcBounds, 260f, 20f)
        indicatorPaint.color = indicatorColor
    }
    override fun setWithEffects(withEffects: Boolean) {
        if (withEffects && !isInEditMode) {
            indicatorPaint.maskFilter = BlurMaskFilter(
                15f,
                BlurMaskFilter.Blur.SOLID
            )
        } else {
            indicatorPaint.maskFilter = null
        }
    }
}
