/*
 * Turns a channel id into a deep link by adding it as a path segment after the repository's base
 * URL.
 */
package net.brisator.toolidependency.core.source.provider

import javax.inject.Inject
import net.brisator.toolidependency.core.deeplinking.domain.repository.DeepLinkRepository

class DeepLinkUseCase @Inject constructor(
    private val deepLinkingRepository: DeepLinkRepository
) {
    fun buildChannelLink(channelId: String): String =
        "${deepLinkingRepository.deepLinkUrl}/$channelId"
}
