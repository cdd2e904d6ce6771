/*
 * Passes through the repository's active network type on each call, with no caching.
 */
package net.brisator.toolidependency.network.domain.usecase

import net.brisator.toolidependency.network.domain.repository.NetworkRepository

class GetNetworkType(private val networkRepository: NetworkRepository) {

    fun execute(): Int? = networkRepository.getNetworkType()
}
