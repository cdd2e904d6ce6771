package net.brisator.toolidependency.chat.chatsettings.usecase

import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository

class GetChatPreviewStateUseCase(
    private val chatSettingsRepository: ChatSettingsRepository
) {
    /**
     * This only delegates. Callers choose the schedulers.
     */
    fun execute(): Single<ChatPreviewStateEntity> {
        return chatSettingsRepository.getChatPreviewState()
    }
}
