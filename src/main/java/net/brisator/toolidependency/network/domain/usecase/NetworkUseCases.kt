package net.brisator.toolidependency.network.domain.usecase

/**
 * The network use cases the live stream overlay reads together.
 */
class NetworkUseCases(
    private val networkGeneration: GetNetworkGeneration,
    private val networkType: GetNetworkType
) {

    fun getNetworkGeneration(): GetNetworkGeneration = networkGeneration

    fun getNetworkType(): GetNetworkType = networkType
}
