package net.brisator.toolidependency.network.domain.model

/**
 * Generation of the cellular network the device is on; UNKNOWN on Wi-Fi, without a network, or
 * when it cannot be read.
 */
enum class NetworkGeneration {
    G2, G3, G4, G5, UNKNOWN
}
