/*
 * Models player UI states: singleton objects for phases with no data, and classes carrying a video
 * URL, an ads request or a callback.
 */
package net.brisator.toolidependency.tooliplayer.ui.player.model

import com.google.ads.interactivemedia.v3.api.AdsRequest
import net.brisator.toolidependency.tooliplayer.ui.player.callback.PlayerCallback

/**
 * Being sealed, a when over it can cover every subtype.
 */
sealed class PlayerState {
    object Idle : PlayerState()
    object Buffering : PlayerState()
    object Ended : PlayerState()
    class UrlState(val videoUrl: String?) : PlayerState()
    class AdsState(private val adsRequest: AdsRequest?) : PlayerState()
    class CallbackState(val callback: PlayerCallback) : PlayerState()
}
