/*
 * A FrameLayout that inflates a Button and a ProgressBar and switches between them to show a
 * loading state. Construction inflates the layout, then copies XML attributes into the inner views
 * and into three background resources. setLoading swaps which child is visible and applies the
 * loading background. The enabled flag picks the normal or disabled background whenever loading is
 * hidden or refreshBackground is called.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.sacaps.toolitv.R

/**
 * The constructor takes a non-null AttributeSet, so the view is meant to be inflated from XML or
 * built with an explicit attribute set.
 */
class LoadingButton(context: Context, attrSet: AttributeSet) : FrameLayout(context, attrSet) {

    /**
     * Setting this field directly does not change the background; refreshBackground or
     * setLoading(false) applies it.
     */
    var buttonEnabled: Boolean = false
    @DrawableRes
    var loadingBackground = 0
    @DrawableRes
    var backgroundRes: Int = 0
    @DrawableRes
    var disabledBackgroundRes: Int = 0


    init {
        init(attrSet)
    }

    /**
     * Inflation must come before readAttributes, because every setter there looks up
     * R.id.button_filled or R.id.red_circle_progress and would fail on a missing child.
     */
    private fun init(attrSet: AttributeSet) {
        inflate(context, R.layout.loading_button, this)
        readAttributes(attrSet)
    }

    private fun readAttributes(attrSet: AttributeSet) {

        // The numeric indices are positions in R.styleable.LoadingButton, so reordering
        // that array changes which attribute each call reads.
        var attributes: TypedArray = context.obtainStyledAttributes(attrSet,
            R.styleable.LoadingButton, 0, 0)

        setText(attributes.getText(5))
        setTextColor(attributes.getColor(3, Color.BLACK))

        buttonEnabled = attributes.getBoolean(0, true)

        disabledBackgroundRes =
            attributes.getResourceId(7, 0)

        backgroundRes = attributes.getResourceId(4, 0)

        loadingBackground =
            attributes.getResourceId(9, 0)

        setLoadingColor(attributes.getColor(10,
            Color.RED))
        setTextAllCaps(attributes.getBoolean(6, true))
        setTextStyle(attributes.getInt(2, 0))
        // The default is the inner Button's current size in pixels, and getDimensionPixelSize also
        // returns pixels, so setTextSize uses COMPLEX_UNIT_PX to avoid scaling twice. For example,
        // 16sp at density 2 arrives as 32 and stays 32px.
        setTextSize(attributes.getDimensionPixelSize(1,
            findViewById<Button>(R.id.button_filled).textSize.toInt()))

        // The enabled or disabled background is applied before setLoading. If loading starts true,
        // showLoading replaces it only when loadingBackground is non-zero.
        updateBackground(this.buttonEnabled)

        setLoading(attributes.getBoolean(8, false))

        attributes.recycle()

    }

    /**
     * A resource id of 0 clears the background, which is what happens when the matching attribute
     * was not set.
     */
    private fun updateBackground(enabled: Boolean) {
        this.buttonEnabled = enabled
        if (this.buttonEnabled) {
            setBackgroundResource(this.backgroundRes)
        } else {
            setBackgroundResource(this.disabledBackgroundRes)
        }
    }

    fun isButtonEnabled() = this.buttonEnabled

    private fun setTextSize(textSize: Int) {
        findViewById<Button>(R.id.button_filled).setTextSize(TypedValue.COMPLEX_UNIT_PX,
            textSize.toFloat())
    }

    private fun setTextAllCaps(allCaps: Boolean) {
        findViewById<Button>(R.id.button_filled).setAllCaps(allCaps)
    }

    private fun setTextStyle(textStyle: Int) {
        findViewById<Button>(R.id.button_filled).setTypeface(findViewById<Button>(R.id.button_filled).typeface,
            textStyle)
    }

    private fun setLoadingColor(color: Int) {
        findViewById<ProgressBar>(R.id.red_circle_progress).indeterminateDrawable.setColorFilter(
            BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN))

    }

    private fun setTextColor(color: Int) {
        findViewById<Button>(R.id.button_filled).setTextColor(color)
    }

    private fun setText(title: CharSequence?) {
        findViewById<Button>(R.id.button_filled).setText(title)
    }

    /**
     * A zero loadingBackground leaves the current background in place.
     */
    private fun applyLoadingBackground() {
        if (loadingBackground != 0) {
            setBtnBackground(loadingBackground)
        }
    }

    private fun setBtnBackground(res: Int) {
        this.setBackgroundResource(res)
    }

    fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    private fun showLoading() {
        findViewById<ProgressBar>(R.id.red_circle_progress).visibility = View.VISIBLE
        // INVISIBLE keeps the button's layout space, so the frame does not shrink while the
        // spinner shows.
        findViewById<Button>(R.id.button_filled).visibility = View.INVISIBLE
        applyLoadingBackground()
    }

    private fun hideLoading() {
        findViewById<ProgressBar>(R.id.red_circle_progress).visibility = View.GONE
        findViewById<Button>(R.id.button_filled).visibility = View.VISIBLE
        updateBackground(this.buttonEnabled)
    }

    /**
     * Only updates the flag and the background; it does not enable or disable the inner Button.
     * Calling it while loading replaces the loading background.
     */
    fun refreshBackground(enabled: Boolean) {
        updateBackground(enabled)
    }
}
