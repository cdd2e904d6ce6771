/*
 * Hosts a loading spinner and an embedded ErrorView over a root layout whose background color
 * changes with the state. showError fills the ErrorView and tints the root, while hideError and
 * setLoading(false) reset the root to transparent. setLoading(true) shows the spinner without
 * hiding any error already on screen. Child views are looked up from the inflated
 * base_view_loading content on every call.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.inflateInto

class ErrorLoadingView : ConstraintLayout {

    /**
     * Both constructors inflate at once, so child lookups work right after construction.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflateInto(R.layout.base_view_loading)
    }

    /**
     * An icon of 0 keeps the current image. backgroundColor is a color resource id that defaults
     * to blackTwo, and null leaves the root background alone. The button is shown only when both
     * text and listener are given, and hidden only when the text is null.
     */
    fun showError(
        @DrawableRes icon: Int = 0,
        errorTitle: String,
        backgroundColor: Int? = R.color.blackTwo,
        btnText: String? = null,
        listener: View.OnClickListener? = null,
        message: String? = null
    ) {
        if (icon != 0) findViewById<ImageView>(R.id.ivErrorIcon).setImageResource(icon)
        findViewById<ErrorView>(R.id.errorView).setErrorTitle(errorTitle)
        findViewById<ErrorView>(R.id.errorView).setMessage(message)
        if (btnText != null && listener != null) findViewById<ErrorView>(R.id.errorView).showButton(btnText, listener)
        if (btnText == null) findViewById<ErrorView>(R.id.errorView).hideButton()
        if (backgroundColor != null) {
            findViewById<ConstraintLayout>(R.id.loadingRootLayout).setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        }
        findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
    }

    /**
     * The see-all form: the error icon takes [iconColor], and the error's code stands under the
     * title.
     */
    fun showError(
        @ColorRes iconColor: Int,
        title: String,
        buttonLabel: String,
        buttonClickListener: View.OnClickListener,
        errorCode: String
    ) {
        // errorCode goes into the message slot. Icon 0 keeps the current image, the default
        // blackTwo background applies, and then the icon is tinted.
        showError(errorTitle = title, btnText = buttonLabel, listener = buttonClickListener, message = errorCode)
        findViewById<ImageView>(R.id.ivErrorIcon).setColorFilter(ContextCompat.getColor(context, iconColor))
    }

    fun hideError() {
        findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
        // This also resets the background that showError set, making it transparent.
        findViewById<ConstraintLayout>(R.id.loadingRootLayout).
                setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    fun clearError() {
        // The panel stays visible; only the action button is hidden.
        findViewById<ErrorView>(R.id.errorView).hideButton()
    }

    fun setErrorViewMatchParent() = updateLayoutParams()

    fun updateLayoutParams() {
        // The nested LayoutParams here means ConstraintLayout.LayoutParams, so the cast needs
        // loadingRootLayout's parent to be a ConstraintLayout.
        val params = findViewById<ConstraintLayout>(R.id.loadingRootLayout).layoutParams as LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<ConstraintLayout>(R.id.loadingRootLayout).layoutParams = params
    }

    fun setLoading(loading: Boolean, @ColorRes color: Int? = null) {
        // color is applied before the branch, but the false branch then sets the background to
        // transparent, so color only lasts while loading is true. For example, setLoading(false,
        // R.color.blackTwo) ends transparent.
        if (color != null) findViewById<ConstraintLayout>(R.id.loadingRootLayout).setBackgroundColor(ContextCompat.getColor(context, color))
        if (loading) {
            findViewById<ProgressBar>(R.id.pBarLoading).visibility =View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.pBarLoading).visibility =View.GONE
            findViewById<ConstraintLayout>(R.id.loadingRootLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }

}
