package net.brisator.toolidependency.tooliplayer.ads.data.model

import net.brisator.toolidependency.tooliplayer.ui.player.callback.PlayerCallback

/**
 * What the ads flow tells the player: a stream URL with the ads stitched in, a failure (the player
 * then plays the content stream), whether the player controls are usable while an ad runs, and the
 * callback through which the ad player follows playback.
 */
sealed class AdsUpdates {
    object NotStarted : AdsUpdates()
    class DAIUrlLoaded(val videoUrl: String?) : AdsUpdates()
    class AdsError(val error: Throwable?) : AdsUpdates()
    object ControlsEnabled : AdsUpdates()
    object ControlsDisabled : AdsUpdates()
    class CallbackProvider(val callback: PlayerCallback) : AdsUpdates()
}
