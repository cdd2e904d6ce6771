/*
 * Reads the user's chat settings from the repository, either once as a Single or as a Flowable
 * stream.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase

import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

class ChatSettingsUseCase @Inject constructor(
    private val chatSettingsRepository: ChatSettingsRepository
) {
    fun execute(): Single<UserSettings> {
        return chatSettingsRepository.getChatSettings()
    }

    fun observe(): Flowable<UserSettings> {
        return chatSettingsRepository.observeChatSettings()
    }

    // The chat view model names the two reads this way.
    fun getChatSettings() = execute()

    /**
     * Both aliases delegate straight through, so each call asks the repository again and nothing
     * is cached here.
     */
    fun getChatSettingsFlowable() = observe()
}
