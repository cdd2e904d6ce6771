/*
 * Draws a speed gauge as a ring of short strokes with a needle on top, in place of the library
 * Speedometer's arc and color bands. The constructor sets up the paints and a needle, then reads
 * XML attributes for colors, tick width, tick step and the start and end angles. Each onDraw walks
 * from startDegree to endDegree in tickAngle steps, drawing strokes behind the needle with a
 * blurred glow paint and the rest with the mark color, then draws the needle and a center dot.
 * updateBackgroundBitmap, called from onSizeChanged and setWithEffects, rebuilds the two stroke
 * paths the loop uses.
 */
package net.brisator.tooliprime.speedtest.presentation.view.customview

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import com.github.anastr.speedviewlib.Speedometer
import com.github.anastr.speedviewlib.components.Indicators.Indicator
import com.sacaps.toolitv.R
import net.brisator.tooliprime.speedtest.presentation.view.customview.indicator.NeedleIndicator

class TooliSpeedometer(context: Context, attrs: AttributeSet) : Speedometer(context, attrs) {
    /**
     * Needle handed to the library through super.setIndicator; ensureIndicator creates it when it
     * is missing.
     */
    private var speedIndicator: Indicator<*>? = null
    private val arcPath = Path()
    private val tickPath = Path()
    private val gaugePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundRect = RectF()
    /**
     * Color of the glow strokes and of every gradient stop, which differ only in alpha.
     */
    private var baseColor: Int = Color.rgb(238, 238, 238)
    private var secondaryColor: Int = Color.WHITE
    private var gradientEnabled = true
    private var effectsEnabled = true
    /**
     * Degrees between neighbouring strokes; readAttributes accepts only values from 1 to 20 and
     * otherwise keeps 11.
     */
    private var tickAngle = 11
    /**
     * initPaints must run first, because it creates the needle that readAttributes recolors
     * through a non-null assertion.
     */
    init {
        initPaints()
        readAttributes(context, attrs)
    }
    /**
     * Assigning only replaces the stored reference; the value is not passed to super.setIndicator,
     * which only defaultSpeedometerValues calls.
     */
    internal var indicator: Indicator<*>?
        get() = speedIndicator
        set(value) {
            speedIndicator = value
        }
    override fun defaultGaugeValues() {
        textColor = Color.WHITE
        speedTextColor = Color.WHITE
        unitTextColor = Color.WHITE
        speedTextSize = dpTOpx(24f)
        unitTextSize = dpTOpx(11f)
        speedTextTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    /**
     * The range colors go through super because this class's own setters ignore them.
     */
    override fun defaultSpeedometerValues() {
        ensureIndicator()
        super.setIndicator(speedIndicator)
        speedometerWidth = dpTOpx(5f)
        super.setLowSpeedColor(Color.rgb(55, 135, 47))
        super.setMediumSpeedColor(Color.rgb(163, 130, 52))
        super.setHighSpeedColor(Color.rgb(155, 32, 32))
    }
    // Speed range colors are not used by this gauge.
    override fun setLowSpeedColor(lowSpeedColor: Int) {
    }
    override fun getLowSpeedColor(): Int {
        return 0
    }
    override fun setMediumSpeedColor(mediumSpeedColor: Int) {
    }
    override fun getMediumSpeedColor(): Int {
        return 0
    }
    override fun setHighSpeedColor(highSpeedColor: Int) {
    }
    override fun getHighSpeedColor(): Int {
        return 0
    }
    /**
     * Glow and tick strokes both start at a 3dp round-capped width, which readAttributes later
     * overrides with a single attribute value.
     */
    private fun initPaints() {
        tickPaint.style = Paint.Style.STROKE
        tickPaint.strokeWidth = dpTOpx(3f)
        tickPaint.strokeCap = Paint.Cap.ROUND
        glowPaint.style = Paint.Style.STROKE
        glowPaint.strokeWidth = dpTOpx(3f)
        glowPaint.strokeCap = Paint.Cap.ROUND
        ensureIndicator()
        centerPaint.color = Color.WHITE
        // A software layer lets the BlurMaskFilter glow on the strokes render.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWithEffects(effectsEnabled)
    }
    /**
     * Creates the needle only when none is held, so repeated calls keep a single instance.
     */
    private fun ensureIndicator() {
        if (speedIndicator == null) {
            speedIndicator = NeedleIndicator(context)
                .setIndicatorWidth(dpTOpx(20f))
                .setIndicatorColor(Color.WHITE)
        }
    }
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TooliSpeedometer, 0, 0
        )
        // Indices are positions in R.styleable.TooliSpeedometer; reordering that array
        // changes which attribute each read gets. Index 0 feeds the center, needle and tick colors
        // alike.
        baseColor = typedArray.getColor(
            6,
            baseColor
        )
        secondaryColor = typedArray.getColor(
            4,
            secondaryColor
        )
        centerPaint.color = typedArray.getColor(
            0,
            centerPaint.color
        )
        gradientEnabled = typedArray.getBoolean(
            8,
            gradientEnabled
        )

        // Index 0 is read again with the center color as fallback, so without that attribute the
        // needle matches the center dot.
        speedIndicator!!.setIndicatorColor(
            typedArray.getColor(
                0,
                centerPaint.color
            )
        )
        val angle = typedArray.getInt(
            1,
            tickAngle
        )
        val tickWidth = typedArray.getDimension(
            3,
            tickPaint.strokeWidth
        )
        tickPaint.strokeWidth = tickWidth
        // updatePaints overwrites this with markColor before every draw and background rebuild.
        tickPaint.color = typedArray.getColor(
            0,
            centerPaint.color
        )
        glowPaint.strokeWidth = tickWidth
        glowPaint.color = baseColor
        // The defaults give a 270 degree sweep from 139 to 409; values above 360 carry on
        // clockwise past the 3 o'clock origin.
        startDegree = typedArray.getInt(
            7,
            139
        )
        endDegree = typedArray.getInt(
            2,
            409
        )
        typedArray.recycle()
        // Reapplied after reading so the glow paint, background bitmap and needle pick up the new
        // colors and widths.
        setWithEffects(effectsEnabled)
        // Out-of-range values are ignored; for example 25 or 0 keep the current step of 11.
        if (angle in 1..20) {
            tickAngle = angle
        }
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: with speedometerWidth 5px, padding 0, density 1 and size 300, inset is 2.5 + 8
        // = 10.5, so the rect runs from 10.5 to 289.5.
        val inset = speedometerWidth * 0.5f + dpTOpx(8f) + padding
        backgroundRect.set(
            inset,
            inset,
            size - inset,
            size - inset
        )
        updateBackgroundBitmap()
    }
    /**
     * Runs before each draw so the stroke width, gradient and tick color follow the current
     * library values; the gradient depends on offsetSpeed, so it changes with the speed.
     */
    private fun updatePaints() {
        gaugePaint.strokeWidth = speedometerWidth
        gaugePaint.shader = createSweepGradient()
        tickPaint.color = markColor
    }
    private fun setWithEffects(withEffects: Boolean) {
        effectsEnabled = withEffects
        // In the layout editor only the flag is stored, and the filter, background and needle
        // effects are left untouched.
        if (isInEditMode) {
            return
        }

        if(withEffects)
            glowPaint.maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID)
        else
            glowPaint.maskFilter = null

        updateBackgroundBitmap()
        indicatorEffects(withEffects)
        invalidate()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updatePaints()
        canvas.save()
        // Rotating by startDegree + 90 turns the vertical paths, drawn at 12 o'clock (270
        // degrees), to point at startDegree; each step then adds tickAngle.
        canvas.rotate(startDegree + 90f, size * 0.5f, size * 0.5f)
        // With the defaults 139, 409 and 11 the loop draws 25 strokes, the last one at 403.
        var degree = startDegree
        // Ticks past the current speed use the mark color, the ones before it glow.
        while (degree < endDegree) {
            // A stroke exactly at the needle's degree counts as not yet reached and takes the mark
            // color.
            if (getDegree() <= degree) {
                // 271 and 403 match only when their distance from startDegree is a multiple of
                // tickAngle; with the defaults they are 12 and 24 steps in, so they and the first
                // stroke use the longer tickPath.
                if (degree == startDegree || degree == 271 || degree == 403){
                    tickPaint.color = markColor
                    canvas.drawPath(tickPath, tickPaint)
                }
                else {
                    tickPaint.color = markColor
                    canvas.drawPath(arcPath, tickPaint)
                }
                canvas.rotate(tickAngle.toFloat(), size * 0.5f, size * 0.5f)
                degree += tickAngle
            } else {
                if (degree == startDegree || degree == 271 || degree == 403)
                    canvas.drawPath(tickPath, glowPaint)
                else
                    canvas.drawPath(arcPath, glowPaint)
                canvas.rotate(tickAngle.toFloat(), size * 0.5f, size / 2f)
                degree += tickAngle
            }
        }
        canvas.restore()
        // Drawn after restore, so the needle rotates the unrotated canvas by its own degree; the
        // center dot comes last and covers its base.
        drawIndicator(canvas)
        // The radius scales with widthPa; for example 400 gives a 10px dot.
        canvas.drawCircle(size * 0.5f, size * 0.5f, widthPa / 40f, centerPaint)
    }
    override fun updateBackgroundBitmap() {
        val canvas = createBackgroundBitmapCanvas()
        updatePaints()
        buildTickPaths()
        // When tickNumber is 0, drawTicks is skipped and the bitmap stays as
        // createBackgroundBitmapCanvas made it.
        if (tickNumber > 0)
            drawTicks(canvas)
    }
    private fun buildTickPaths() {
        arcPath.reset()
        // Both paths are vertical at the horizontal center, measured down from the top: arcPath
        // spans 2w to 4w and tickPath 0 to 4w below padding, so w = 5 gives strokes of 10px and
        // 20px.
        arcPath.moveTo(size * 0.5f, padding + speedometerWidth * 2)
        arcPath.lineTo(size * 0.5f, padding + speedometerWidth * 4)
        tickPath.reset()
        tickPath.moveTo(size * 0.5f, padding)
        tickPath.lineTo(size * 0.5f, padding + speedometerWidth * 4)
    }
    private fun createSweepGradient(): SweepGradient {
        val transparentBase = Color.argb(
            150,
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
        val brightEdge = Color.argb(
            220,
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
        val faintEdge = Color.argb(
            70,
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
        val veryFaintEdge = Color.argb(
            15,
            Color.red(baseColor),
            Color.green(baseColor),
            Color.blue(baseColor)
        )
        // SweepGradient stops are fractions of a full turn, so the covered part of the sweep is
        // divided by 360; for example, offsetSpeed 0.5 over a 270 degree sweep gives 0.375.
        val arcProgress = (offsetSpeed * (endDegree - startDegree)) / 360f
        // Alpha rises from 150 to 220 and then to the full base color at arcProgress, drops at
        // once to 70 at that same position and fades to 15 by 0.99, which leaves a hard edge at
        // the current speed.
        val gradient = SweepGradient(
            size * 0.5f,
            size * 0.5f,
            intArrayOf(
                transparentBase,
                brightEdge,
                baseColor,
                faintEdge,
                veryFaintEdge,
                transparentBase
            ),
            floatArrayOf(0f, arcProgress * 0.5f, arcProgress, arcProgress, 0.99f, 1f)
        )
        val matrix = Matrix()
        // A SweepGradient starts at 3 o'clock, so rotating it by startDegree moves stop 0 to the
        // start of the gauge.
        matrix.postRotate(startDegree.toFloat(), size * 0.5f, size * 0.5f)
        gradient.setLocalMatrix(matrix)
        return gradient
    }
}
