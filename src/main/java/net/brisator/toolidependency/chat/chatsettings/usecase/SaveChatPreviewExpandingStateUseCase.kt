/*
 * Unwraps the preview state from its params object and hands it to the repository to store,
 * returning the repository's Completable unchanged.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase

import javax.inject.Inject
import io.reactivex.Completable
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewExpandingStateParams
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository

class SaveChatPreviewExpandingStateUseCase @Inject constructor(
    private val chatSettingsRepository: ChatSettingsRepository
) {
    fun execute(params: ChatPreviewExpandingStateParams): Completable {
        return chatSettingsRepository.saveChatPreviewExpandingState(params.chatPreviewStateEntity)
    }
}
