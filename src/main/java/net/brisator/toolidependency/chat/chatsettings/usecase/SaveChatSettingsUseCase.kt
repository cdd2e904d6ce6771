/*
 * Saves a chat settings body remotely, attaching headers built from the user preferences at the
 * moment execute is called.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase

import javax.inject.Inject
import io.reactivex.Completable
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class SaveChatSettingsUseCase @Inject constructor(
    private val chatSettingsRepository: ChatSettingsRepository,
    private val userPreference: UserPreferences
) {
    fun execute(settings: ChatSettingsBody): Completable {
        // Both header maps are rebuilt on each call, so changes in the preferences apply to the
        // next save.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return chatSettingsRepository.saveChatSettings(
            headers,
            settings,
            languageHeaders
        )
    }
}
