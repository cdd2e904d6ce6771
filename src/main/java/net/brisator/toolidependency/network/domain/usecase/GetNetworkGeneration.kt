/*
 * Maps the device-info library's network class string to a NetworkGeneration, reading it again on
 * each call.
 */
package net.brisator.toolidependency.network.domain.usecase

import android.app.Application
import com.an.deviceinfo.device.model.Network
import net.brisator.toolidependency.network.domain.model.NetworkGeneration

class GetNetworkGeneration(private val application: Application) {

    /**
     * Matching is exact and case-sensitive; any other string, including null, gives UNKNOWN.
     */
    fun execute(): NetworkGeneration =
        when (Network(application).networkClass) {
            "2G" -> NetworkGeneration.G2
            "3G" -> NetworkGeneration.G3
            "4G" -> NetworkGeneration.G4
            "5G" -> NetworkGeneration.G5
            else -> NetworkGeneration.UNKNOWN
        }
}
