/*
 * Shows a banner with a title, a message, an optional icon, colors and a dismiss label; it slides
 * down into view and slides back up on a timer or a tap. showAlert fills the inflated views and
 * then calls slideIn. If an alert is already showing, slideIn first fades it out, and
 * resetAfterFade then restores the content and calls slideIn again, so a new alert replaces the
 * old one instead of stacking on it. A single Handler and Runnable carry the auto dismiss. Every
 * showAlert rebinds the container tap to a plain slide out, so setClickCallBack must be called
 * after showAlert to take effect.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.views.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.inflateInto
import net.brisator.tooliprime.activityutils.setVisible

class FloatingTopAlertView: ConstraintLayout {

    /**
     * The layout is inflated here so the child ids that showAlert looks up exist from creation.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflateInto(R.layout.layout_top_floating_alert)
    }

    fun showAlert(
        title: String = "",
        msg: String = "",
        backgroundColor: Int? = null,
        iconRes: Int? = null,
        dismissText: String? = null,
        dismissBackgroundColor: Int? = null,
        autoDismiss: Boolean =  true
    ) {
        findViewById<TextView>(R.id.tvAlertTitle).text = title
        findViewById<TextView>(R.id.tvAlertMsg).text = msg
        if (iconRes != null) {
            findViewById<AppCompatImageView>(R.id.ivAlertIcon).setImageResource(iconRes)
            findViewById<AppCompatImageView>(R.id.ivAlertIcon).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ivAlertIcon).visibility = View.INVISIBLE
        }

        // The background is cast to GradientDrawable, so the clAlertContent background in the
        // layout must be one. backgroundColor is a color resource id that is resolved through
        // ContextCompat.
        if (backgroundColor != null) (findViewById<ConstraintLayout>(R.id.clAlertContent).background as GradientDrawable).setColor(
            ContextCompat.getColor(context, backgroundColor)
        )

        if (dismissBackgroundColor != null) (findViewById<ConstraintLayout>(R.id.clAlertContainer).background as GradientDrawable).setColor(
            ContextCompat.getColor(context, dismissBackgroundColor)
        )

        findViewById<TextView>(R.id.tvAlertDismiss).setVisible(dismissText != null)

        if (dismissText != null) findViewById<TextView>(R.id.tvAlertDismiss).text = dismissText

        slideIn(autoDismiss)

        bindDismissClick()
    }

    private fun bindDismissClick() {
        findViewById<ConstraintLayout>(R.id.clAlertContainer).setOnClickListener(::onAlertClick)
    }

    fun setClickCallBack(clickAction: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.clAlertContainer).setOnClickListener { clicked -> onActionClick(clickAction, clicked) }
    }

    /**
     * Handler() with no looper binds to the looper of the calling thread, so its first use must be
     * on a thread that has one.
     */
    private val animHandlerLazy = lazy { Handler() }
    private val animHandler get() = animHandlerLazy.value

    /**
     * A single shared Runnable, so removeCallbacks in slideIn can cancel the auto dismiss still
     * pending from an earlier alert.
     */
    private val animRunnableLazy = lazy { Runnable { slideOut() } }
    private val animRunnable get() = animRunnableLazy.value

    private fun slideIn(autoDismiss: Boolean) {
        animHandler.removeCallbacks(animRunnable)
        // fadeOut returns true when an alert is already showing. In that case the slide in is put
        // off until resetAfterFade calls back here with the same autoDismiss.
        if (fadeOut(autoDismiss).not()) {
            // Places the content just above its own top edge. For example, with y 20 and height
            // 100 the offset is -120, and animating translationY to 0 over 400 ms slides it fully
            // into view.
            findViewById<ConstraintLayout>(R.id.clAlertContent).translationY =
                -(findViewById<ConstraintLayout>(R.id.clAlertContent).y + findViewById<ConstraintLayout>(R.id.clAlertContent).height)
            findViewById<ConstraintLayout>(R.id.clAlertContainer).visibility = VISIBLE
            findViewById<ConstraintLayout>(R.id.clAlertContent).animate()
                .translationY(0F)
                .setDuration(400)
            if (autoDismiss) {
                // slideOut runs 3000 ms after the slide in starts, which is about 2600 ms after
                // the slide in ends.
                animHandler.postDelayed(animRunnable, 3000)
            }
        }
    }

    private fun slideOut() {
        // Uses the same offset as slideIn. y includes translationY, so resetAfterSlideOut sets
        // translationY back to 0 so that the next slideIn computes the right offset.
        findViewById<ConstraintLayout>(R.id.clAlertContent).animate()
            .translationY(-(findViewById<ConstraintLayout>(R.id.clAlertContent).y + findViewById<ConstraintLayout>(
                R.id.clAlertContent
            ).height))
            .withEndAction(::resetAfterSlideOut)
            .setDuration(400)
    }

    private fun fadeOut(autoDismiss: Boolean): Boolean {
        // The visibility of the container serves as the flag for an alert on screen. It becomes
        // INVISIBLE only at the end of a slide out or a fade.
        if (findViewById<ConstraintLayout>(R.id.clAlertContainer).visibility == VISIBLE) {
            findViewById<ConstraintLayout>(R.id.clAlertContent).animate()
                .alpha(0F)
                .withEndAction { resetAfterFade(autoDismiss) }
                .setDuration(400)
            return true
        }
        return false
    }

    private fun onAlertClick(clicked: View) {
        slideOut()
    }

    private fun onActionClick(clickAction: () -> Unit, clicked: View) {
        slideOut()
        // The caller's action runs 300 ms later, before the 400 ms slide out has finished. Each
        // click creates a new Handler on the looper of the calling thread.
        Handler().postDelayed(clickAction, 300)
    }

    /**
     * Hiding the container makes the next fadeOut check return false, so the slideIn below
     * animates instead of fading again. Position and alpha are restored first.
     */
    private fun resetAfterFade(autoDismiss: Boolean) {
        findViewById<ConstraintLayout>(R.id.clAlertContainer).visibility = INVISIBLE
        findViewById<ConstraintLayout>(R.id.clAlertContent).translationY = 0F
        findViewById<ConstraintLayout>(R.id.clAlertContent).alpha = 1F
        slideIn(autoDismiss)
    }

    private fun resetAfterSlideOut() {
        findViewById<ConstraintLayout>(R.id.clAlertContainer).visibility = INVISIBLE
        findViewById<ConstraintLayout>(R.id.clAlertContent).translationY = 0F
    }

    companion object
}
