/*
 * Shows an error, empty-result or loading panel inside a LinearLayout built from the view_error
 * layout, filling in its icon, title, message and action button. The public entry points,
 * including several alias names, pick a title, message and button text, often from a
 * TooliException kind. They then pass these to showError or showErrorWithClickAction. Those two
 * check NetworkStateMonitor at call time and put up the no-internet content instead when the
 * device is offline. The panel keeps what it last showed: a null message or an unset button leaves
 * the earlier text and listener in place.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNetworkErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle as getNetworkErrorTitle
import net.brisator.tooliprime.activityutils.getNoDataMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage as getServerDownErrorMessage
import net.brisator.tooliprime.activityutils.getServerDownTitle as getServerDownErrorTitle
import net.brisator.tooliprime.activityutils.getTimeoutMessage
import net.brisator.tooliprime.activityutils.getTimeoutTitle
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle as getUnexpectedErrorTitle
import net.brisator.tooliprime.activityutils.inflateInto
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show

/**
 * Only the context-plus-attributes constructor exists, so the view is created from layout XML or
 * with an explicit AttributeSet, and the layout is inflated during construction.
 */
class ErrorHandlingView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        inflateLayout()
    }

    /**
     * Inflation must come before updateLayoutParams, which looks up errorContentLayout among the
     * freshly inflated children.
     */
    private fun inflateLayout() {
        inflateInto(R.layout.view_error)
        updateLayoutParams()
    }

    /**
     * show() runs first, then the content is chosen by exception kind. A null exception or an
     * unlisted kind hits the empty else branch, so the earlier content stays. NETWORK ignores
     * listener and hides the retry button.
     */
    fun showExceptionError(exception: TooliException?, listener: View.OnClickListener? = null) {
        show()
        when (exception?.kind) {
            TooliException.Kind.NETWORK -> showDefaultError()
            TooliException.Kind.TIME_OUT -> showTimeoutError(listener)
            TooliException.Kind.SERVER_DOWN -> showServerDownErrorLayout(listener)
            TooliException.Kind.UNEXPECTED -> showDefaultErrorLayout(listener)
            else -> {}
        }
    }

    /**
     * This is the no-internet panel. It never checks connectivity itself, which is why showError
     * can fall back to it without looping. setLoading(false) leaves the error container untouched,
     * so that container is made visible here. Passing icon 0 to setImageResource leaves the
     * ImageView with no drawable.
     */
    fun showDefaultError() {
        setLoading(false)
        val errorContainer = findViewById<LinearLayout>(R.id.errorViewContainer)
        if (errorContainer != null) {
            errorContainer.setVisible(true)
        }
        setIcon(icon = 0)
        setErrorTitle(errorTitle = getNetworkErrorTitle())
        setMessage(message = getNetworkErrorMessage())
        hideRetryButton()
        visibility = View.VISIBLE
    }

    /**
     * showError gets no button text here, so it already hides the button when online, and
     * showDefaultError hides it when offline.
     */
    fun showNoResults(message: String) {
        this.visibility = View.VISIBLE
        showError(R.drawable.ic_no_results_app_search, context.getString(R.string.search_screen_msg_title_no_results), message = message)
        hideRetryButton()
    }

    /**
     * The default button text is never null, so the retry button is set up only when
     * onClickListener is given. With a null listener the button keeps whatever text and listener
     * it had before.
     */
    fun showServerDownErrorLayout(onClickListener: View.OnClickListener? = null, @DrawableRes icon: Int = 0, message: String = getServerDownErrorMessage(),
                                  btnText: String = context.getString(R.string.all_btn_title_retry)) {
        this.visibility = View.VISIBLE
        showError(icon, getServerDownErrorTitle(), btnText, onClickListener, message)
    }

    /**
     * This follows the same flow as showServerDownErrorLayout, but the caller can replace the
     * title as well.
     */
    fun showErrorLayout(onClickListener: View.OnClickListener? = null, @DrawableRes icon: Int = 0,
                        title: String = getUnexpectedErrorTitle(),
                        message: String = getUnexpectedErrorMessage(),
                        btnText: String = context.getString(R.string.all_btn_title_retry)) {
        this.visibility = View.VISIBLE
        showError(icon, title, btnText, onClickListener, message)
    }

    /**
     * This is the lambda form: the action is wrapped in a listener only when clickAction is
     * non-null. A null action leaves the button unchanged, in the same way a null listener does
     * elsewhere.
     */
    fun showErrorLayoutWithClickAction(@DrawableRes icon: Int = 0,
                                       title: String = getUnexpectedErrorTitle(),
                                       message: String = getUnexpectedErrorMessage(),
                                       btnText: String = context.getString(R.string.all_btn_title_retry),
                                       clickAction: (() -> Unit)? = null) {
        this.visibility = View.VISIBLE
        showErrorWithClickAction(icon, title, btnText, message, clickAction)
    }

    /**
     * No button text is passed, so the retry button is hidden when online.
     */
    fun showNoData(message: String = getNoDataMessage(), @DrawableRes icon: Int = 0) {
        this.visibility = View.VISIBLE
        showError(icon, context.getString(R.string.all_error_title_no_data), message = message)
    }


    // ================  Timeout ================
    fun showTimeoutError(listener: View.OnClickListener? = null, @DrawableRes icon: Int = 0) {
        // Retry text is always supplied, so the button is shown only when listener is non-null.
        this.visibility = View.VISIBLE
        val errorTitle = getTimeoutTitle()
        val message = getTimeoutMessage()
        showError(icon, errorTitle, context.getString(R.string.all_btn_title_retry), listener, message)
    }

    /**
     * The unexpected-error title and message travel the listener path, with the button text passed
     * by name.
     */
    fun showDefaultErrorLayout(listener: View.OnClickListener? = null, @DrawableRes icon: Int = 0) {
        this.visibility = View.VISIBLE
        val errorTitle = getUnexpectedErrorTitle()
        val message = getUnexpectedErrorMessage()
        showError(icon, errorTitle, btnText = context.getString(R.string.all_btn_title_retry), listener, message)
    }

    /**
     * Unlike showExceptionError, this needs a non-null exception and never calls show(). Any kind
     * outside the four listed gets the server-down panel with no listener, so this call does not
     * set up its retry button.
     */
    fun showExceptionErrorOrDefault(exception: TooliException, listener: View.OnClickListener? = null) {
        when (exception.kind) {
            TooliException.Kind.NETWORK -> showDefaultError()
            TooliException.Kind.TIME_OUT -> showTimeoutError(listener)
            TooliException.Kind.SERVER_DOWN -> showServerDownErrorLayout(listener)
            TooliException.Kind.UNEXPECTED -> showDefaultErrorLayout(listener)
            else -> showServerDownErrorLayout()
        }
    }

    /**
     * Show exception error with inline click action.
     */
    fun showExceptionErrorWithAction(exception: TooliException, clickAction: (() -> Unit)?) {
        // Kinds other than NETWORK go through the lambda path. An unlisted kind falls back to the
        // listener path with no listener, so clickAction is dropped in that case.
        when (exception.kind) {
            TooliException.Kind.NETWORK -> showDefaultError()
            TooliException.Kind.TIME_OUT -> showErrorLayoutWithClickAction(
                title = getTimeoutTitle(),
                message = getTimeoutMessage(),
                btnText = context.getString(R.string.all_btn_title_retry),
                clickAction = clickAction
            )
            TooliException.Kind.SERVER_DOWN -> showErrorLayoutWithClickAction(
                title = getServerDownErrorTitle(),
                message = getServerDownErrorMessage(),
                btnText = context.getString(R.string.all_btn_title_retry),
                clickAction = clickAction
            )
            TooliException.Kind.UNEXPECTED -> showErrorLayoutWithClickAction(
                title = getUnexpectedErrorTitle(),
                message = getUnexpectedErrorMessage(),
                btnText = context.getString(R.string.all_btn_title_retry),
                clickAction = clickAction
            )
            else -> showServerDownErrorLayout()
        }
    }

    /**
     * setLoading(true) shows the loading container, makes this view visible and hides the error
     * container. setLoading(false) only hides the loading container and leaves the error container
     * and this view as they were.
     */
    fun setLoading(loading: Boolean) {
        findViewById<ConstraintLayout>(R.id.pBarLoadingContainer).setVisible(loading)
        if (loading) {
            this.setVisible(loading)
            findViewById<LinearLayout>(R.id.errorViewContainer).setVisible(!loading)
        }
    }

    fun hideView() {
        // GONE rather than INVISIBLE, so the view takes no layout space.
        visibility = View.GONE
    }

    /**
     * The time-out content with a retry button, as screens name it.
     */
    fun showRetryLayout(listener: View.OnClickListener? = null) = showTimeoutError(listener)

    /**
     * The server-down content with a retry button, as screens name it.
     */
    fun showServerDownLayout(listener: View.OnClickListener? = null) = showServerDownErrorLayout(listener)

    /**
     * This shows the same server-down panel as showServerDownLayout; with a null listener the
     * retry button is not updated.
     */
    fun showErrorLayout2(listener: View.OnClickListener? = null) = showServerDownErrorLayout(listener)

    /**
     * The panel for [exception], under the name the unlock screen gives it.
     */
    fun handleShowError(exception: TooliException?) = showExceptionError(exception)

    /**
     * A title and message with a retry button that runs onActionClicked.
     */
    fun showErrorLayoutWithAction(title: String, message: String, onActionClicked: () -> Unit) =
        showErrorLayoutWithClickAction(title = title, message = message, clickAction = onActionClicked)

    fun setBackground(@ColorRes backgroundColorRes: Int) {
        // The argument is a color resource id, not a color value, and ContextCompat.getColor
        // resolves it before it is applied.
        setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
    }

    fun updateLayoutParams() {
        // The cast holds only while errorContentLayout's direct parent is a LinearLayout,
        // otherwise it throws ClassCastException. Assigning the params back makes the new width
        // and gravity take effect.
        val params = findViewById<RelativeLayout>(R.id.errorContentLayout).layoutParams as LinearLayout.LayoutParams
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        findViewById<RelativeLayout>(R.id.errorContentLayout).layoutParams = params
    }

    fun hideRetryButton() {
        findViewById<AppCompatButton>(R.id.btnErrorAction).visibility = View.GONE
    }


    /**
     * Offline at call time, the requested icon, title, message and button are dropped and the
     * no-internet panel is shown instead. Online, the button is set only when both btnText and
     * onClickListener are present, and hidden only when btnText is null. Text without a listener
     * leaves the button as it was. For example, showNoData passes a null btnText, so the button
     * goes GONE.
     */
    private fun showError(@DrawableRes icon: Int, errorTitle: String, btnText: String? = null, onClickListener: View.OnClickListener? = null, message: String? = null) {
        findViewById<LinearLayout>(R.id.errorViewContainer)?.setVisible(true)
        if (!NetworkStateMonitor.isConnectedNow()) {
            showDefaultError()
        } else {
            setIcon(icon)
            setErrorTitle(errorTitle)
            setMessage(message)
            if (btnText != null && onClickListener != null) showRetryButton(btnText, onClickListener)
            if (btnText == null) hideRetryButton()
        }
        visibility = View.VISIBLE
    }

    /**
     * Show error content with a simple inline click action.
     */
    private fun showErrorWithClickAction(@DrawableRes icon: Int, errorTitle: String, btnText: String? = null, message: String? = null, onClickAction: (() -> Unit)? = null) {
        findViewById<LinearLayout>(R.id.errorViewContainer).setVisible(true)
        // This has the same offline fallback as showError, so a supplied clickAction is not
        // attached while offline.
        if (!NetworkStateMonitor.isConnectedNow()) {
            showDefaultError()
        } else {
            setIcon(icon)
            setErrorTitle(errorTitle)
            setMessage(message)
            if (btnText != null && onClickAction != null) showRetryButtonWithAction(btnText, onClickAction)
            if (btnText == null) hideRetryButton()
        }
        visibility = View.VISIBLE
    }

    private fun setErrorTitle(errorTitle: String) {
        findViewById<TextView>(R.id.tvErrorTitle).text = errorTitle
    }

    /**
     * A null message keeps the previous message text rather than clearing it.
     */
    private fun setMessage(message: String?) {
        message?.let {
            findViewById<TextView>(R.id.tvErrorMessage).text = it
        }
    }

    private fun setIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.ivErrorIcon).setImageResource(icon)
    }

    /**
     * The view holds one click listener, so each call replaces the button's earlier one.
     */
    private fun showRetryButton(text: String, listener: OnClickListener) {
        findViewById<AppCompatButton>(R.id.btnErrorAction).text = text
        findViewById<AppCompatButton>(R.id.btnErrorAction).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.btnErrorAction).setOnClickListener(listener)
    }

    /**
     * Shows retry button with a simple click lambda.
     */
    private fun showRetryButtonWithAction(text: String, clickAction: () -> Unit) {
        findViewById<AppCompatButton>(R.id.btnErrorAction).text = text
        findViewById<AppCompatButton>(R.id.btnErrorAction).visibility = View.VISIBLE
        // The lambda is wrapped in a new listener on every call, replacing any previous one.
        findViewById<AppCompatButton>(R.id.btnErrorAction).setOnClickListener { clickAction() }
    }
}
