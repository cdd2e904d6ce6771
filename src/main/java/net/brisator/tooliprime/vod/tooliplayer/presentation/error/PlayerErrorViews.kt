/*
 * Extension functions on VodOverlayFragment that set the player header and switch the fragment's
 * error overlay. showPlaybackError classifies a PlayerError: no network shows the no-connection
 * view, a socket timeout nested as the cause's cause retries playback silently, an HTTP 404 with
 * type 0 shows the URL-not-found view, and anything else shows the general view with a retry
 * button. Each show function first calls showErrorView, which notifies the view model and reveals
 * the overlay, then fills ErrorLoadingView through the private named-argument wrapper at the end.
 * The retry button hides the overlay before asking the view model to retry.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.error

import android.view.View
import androidx.annotation.DrawableRes
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.sacaps.toolitv.R
import java.net.SocketTimeoutException
import net.brisator.toolidependency.tooliplayer.data.model.PlayerError
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes as getNoConnectionErrorIcon
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNoConnectionErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle as getNoConnectionErrorTitle
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodOverlayFragment

internal fun VodOverlayFragment.setPlayerBackListener(){
    // Requires the fragment's view to exist and contain playerControlView, or the !! throws; the
    // back image then acts like the system back button.
    view?.findViewById<View>(R.id.playerControlView)!!
        .findViewById<ImageView>(R.id.imgPlayerBack)
        ?.setOnClickListener {
            requireActivity().onBackPressed()
        }
}

internal fun VodOverlayFragment.setShowName(showNameText: String?){
    val showNameView = view?.findViewById<View>(R.id.playerControlView)!!
        .findViewById<TextView>(R.id.tvPlayerShowName)
    // A null name clears the text.
    showNameView?.text = showNameText
}

fun isNotFoundError(error: PlayerError): Boolean {
    // Example: type 0 with an InvalidResponseCodeException of code 404 returns true; the same
    // exception with code 500, or any other type, returns false.
    return error.type == 0 &&
            error.cause is HttpDataSource.InvalidResponseCodeException &&
            (error.cause as HttpDataSource.InvalidResponseCodeException).responseCode == 404
}

internal fun VodOverlayFragment.showErrorView(){
    // The view model is told of the error first; the error view's layout params are refreshed
    // before it becomes visible, and the preview image is hidden.
    mobilePlayerViewModel.onPlaybackError()

    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.updateLayoutParams()
    view?.findViewById<ImageView>(R.id.imgPlayerPreview)!!.visibility = View.GONE
    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.visibility = View.VISIBLE
    view?.findViewById<View>(R.id.errorBackgroundView)?.show()
}

internal fun VodOverlayFragment.hideErrorView(){
    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.visibility = View.GONE
    // Hiding the error also leaves the control bar INVISIBLE, keeping its space in the layout,
    // rather than showing it again.
    view?.findViewById<View>(R.id.playerControlView)!!.visibility = View.INVISIBLE
    view?.findViewById<View>(R.id.errorBackgroundView)?.hide()
}

internal fun VodOverlayFragment.showNoConnectionError(){
    showErrorView()
    val icon = getNoConnectionErrorIcon()
    val title = getNoConnectionErrorTitle()
    val message = getNoConnectionErrorMessage()

    // android.R.color.black is a color resource id, passed as the label background.
    val errorLabelBackgroundColor = android.R.color.black

    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
        icon,
        title,
        errorLabelBackgroundColor,
        message = message
    )
}

internal fun VodOverlayFragment.showGeneralError(){
    showErrorView()
    val title = getString(R.string.stream_player_field_error_title_general)
    val message = getString(R.string.all_error_msg_unexpected_error)
    // Only the general error gets a retry button; the no-connection and not-found views pass no
    // listener.
    val retryListener = createRetryListener()
    val errorLabelBackgroundColor = android.R.color.black
    val icon = R.drawable.ic_stream_general_error

    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
        icon,
        title,
        errorLabelBackgroundColor,
        buttonClickListener = retryListener,
        message = message
    )

}

internal fun VodOverlayFragment.showUrlNotFoundError(){
    showErrorView()
    val title = getString(R.string.stream_player_field_error_title_general)
    val message = getString(R.string.vod_player_screen_error_msg_title_url_not_found)
    val errorLabelBackgroundColor = android.R.color.black
    val icon = R.drawable.ic_stream_not_found_error

    view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
        icon,
        title,
        errorLabelBackgroundColor,
        message = message
    )
}

internal fun VodOverlayFragment.showRemainingHoursWarning(){
    showErrorView()
    val view = view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
    view?.let { errorLoadingView ->
        val title = getString(R.string.vod_info_screen_warning_msg_title_remaining_watching_hours)
        val message = getString(R.string.vod_info_screen_warning_msg_remaining_watching_hours)
        val okLabel = getString(R.string.all_ok_btn_title)
        // The warning's OK button closes the whole activity instead of retrying; no icon is
        // passed, so the wrapper's default 0 is used.
        val okListener = View.OnClickListener { activity?.finish() }
        errorLoadingView.showError(
            title = title,
            buttonText = okLabel,
            buttonClickListener = okListener,
            message = message
        )
    }
}

internal fun VodOverlayFragment.createRetryListener():View.OnClickListener{
    return View.OnClickListener {
        hideErrorView()
        mobilePlayerViewModel.retryPlayback()

    }
}
internal fun VodOverlayFragment.showPlaybackError(error: PlayerError){

    // A null activity counts as no connection, since only a true result from the check leads to
    // the network branch.
    if (activity?.isNetworkConnected() != true){
        showNoConnectionError()
    } else{
        // A timeout is retried without showing any view, and the 404 check comes before the
        // general fallback.
        if (error.cause?.cause is SocketTimeoutException){
            mobilePlayerViewModel.retryPlayback()
        } else if(isNotFoundError(error)){
            showUrlNotFoundError()
        } else{
            showGeneralError()
        }
    }

}

/**
 * Shows the view for the error, if there is one.
 */
internal fun VodOverlayFragment.onPlayerError(error: PlayerError?) {
    error?.let { showPlaybackError(it) }
}

/**
 * Shows the same no-connection view as the playback classification, without needing a PlayerError.
 */
internal fun VodOverlayFragment.showNetworkErrorView() = showNoConnectionError()

/**
 * The error views name the title, button text and listener of ErrorLoadingView.showError by what
 * they show.
 */
private fun ErrorLoadingView.showError(
    @DrawableRes icon: Int = 0,
    title: String,
    backgroundColor: Int? = R.color.blackTwo,
    buttonText: String? = null,
    buttonClickListener: View.OnClickListener? = null,
    message: String? = null
) = showError(icon, title, backgroundColor, buttonText, buttonClickListener, message)
