/*
 * Data-layer DeepLinkRepository that takes its deep link URL from the local data source's live TV
 * URL and reads it again on each access.
 */
package net.brisator.toolidependency.core.deeplinking.data.repository

import net.brisator.toolidependency.core.client.provider.DeepLinkLocalDataSource
import net.brisator.toolidependency.core.deeplinking.domain.repository.DeepLinkRepository

class DeepLinkRepositoryImpl(
    private val deepLinkingLocalDataSource: DeepLinkLocalDataSource
) : DeepLinkRepository {
    override val deepLinkUrl: String
        get() = deepLinkingLocalDataSource.liveTvUrl
}
