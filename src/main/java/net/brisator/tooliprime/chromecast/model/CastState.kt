/*
 * Models the Cast lifecycle as a closed set of states: singletons for phases without data, and
 * classes carrying the device, loaded media, or an error or suspension code.
 */
package net.brisator.tooliprime.chromecast.model

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo

/**
 * Represents the state of Chromecast context.
 */
sealed class CastState {
    class Connected(private val castDevice: CastDevice) : CastState()
    object Ended : CastState()
    object Starting : CastState()
    object NotStarted : CastState()
    class StatusUpdate(val mediaInfo: MediaInfo) : CastState()
    class Failed(private val error: Int) : CastState()
    class Suspended(private val reason: Int) : CastState()
}
