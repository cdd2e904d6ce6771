/*
 * Reads the stored chat preview state once by delegating to the repository; no scheduling or
 * mapping happens here.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase

import javax.inject.Inject
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository

class GetChatPreviewStateUseCase @Inject constructor(
    private val chatSettingsRepository: ChatSettingsRepository
) {
    fun execute(): Single<ChatPreviewStateEntity> {
        return chatSettingsRepository.getChatPreviewState()
    }
}
