/*
 * Defines the contract for chat settings storage. It covers a remote save of a settings body with
 * caller-built headers, plus reads and writes of the preview state and the user settings, all
 * returned as RxJava types.
 */
package net.brisator.toolidependency.chat.chatsettings.repository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

interface ChatSettingsRepository {

    /**
     * The general and language header maps arrive separately, as built by SaveChatSettingsUseCase.
     */
    fun saveChatSettings(
        headers: HashMap<String, String>,
        chatSettingsBody: ChatSettingsBody,
        languageHeaders: HashMap<String, String>
    ): Completable

    fun saveChatPreviewExpandingState(chatPreviewStateEntity: ChatPreviewStateEntity): Completable
    fun getChatSettings(): Single<UserSettings>
    /**
     * Unlike getChatSettings, which emits once, this Flowable can keep emitting as the settings
     * change.
     */
    fun observeChatSettings(): Flowable<UserSettings>
    fun getChatPreviewState(): Single<ChatPreviewStateEntity>

}
