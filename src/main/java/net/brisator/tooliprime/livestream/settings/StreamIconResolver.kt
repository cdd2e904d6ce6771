/*
 * Picks the drawable for the stream info connectivity icon from the current network type and, for
 * cellular, the network generation. Wi-Fi maps straight to one icon. Cellular asks for the
 * generation and maps G3, G4 and G5 each to their own icon. Any other type or generation throws
 * IllegalArgumentException, so callers get an exception rather than a default icon.
 */
package net.brisator.tooliprime.livestream.settings

import android.util.Log

import com.sacaps.toolitv.R

import net.brisator.toolidependency.network.domain.model.NetworkGeneration
import net.brisator.toolidependency.network.domain.usecase.NetworkUseCases
import net.brisator.toolidependency.base.DisposableViewModel

class StreamIconResolver(private val streamOverlayUseCases: NetworkUseCases) :
    DisposableViewModel() {

    // Network type 1 is Wi-Fi, 0 is a cellular connection
    fun getConnectivitySubject() =
        when (streamOverlayUseCases.getNetworkType().execute()) {
            1 -> {
                R.drawable.ic_wifi_stream_info
            }

            0 -> {
                // The generation is only queried when the type is cellular.
                when (streamOverlayUseCases.getNetworkGeneration().execute()) {
                    NetworkGeneration.G3 -> {
                        R.drawable.baseline_3g_mobiledata_24
                    }
                    NetworkGeneration.G4 -> {
                        R.drawable.baseline_4g_mobiledata_24
                    }
                    NetworkGeneration.G5 -> {
                        R.drawable.ic_5g
                    }
                    else -> {
                        // Any generation other than G3, G4 or G5 lands here.
                        throw IllegalArgumentException()
                    }
                }
            }
            else -> {
                throw IllegalArgumentException()
            }
        }

    override fun onCleared() {
        // Logs at error level on clear, then lets the base class dispose.
        Log.e("streamOverlayViewModel", "cleared")
        super.onCleared()
    }
}
