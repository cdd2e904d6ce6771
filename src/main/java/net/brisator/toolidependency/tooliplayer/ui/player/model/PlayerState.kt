package net.brisator.toolidependency.tooliplayer.ui.player.model

import com.google.ads.a.a.a.d_2
import net.brisator.toolidependency.tooliplayer.ui.player.callback.PlayerCallback

/**
 * Idle, Buffering and Ended are singletons. The other states carry data and compare by identity,
 * since they are not data classes.
 */
sealed class PlayerState {
    object Idle : PlayerState()
    object Buffering : PlayerState()
    object Ended : PlayerState()
    class UrlState(val videoUrl: String?) : PlayerState()
    class AdsState(private val adsRequest: d_2?) : PlayerState()
    class CallbackState(val callback: PlayerCallback) : PlayerState()
}
