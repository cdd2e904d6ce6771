/*
 * Local storage contract that the repository relies on: user settings come from a one-shot read or
 * a stream, the settings body is written only after a confirmed remote update, and the preview
 * state is read and written as the data-layer enum.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.local

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

interface ChatSettingsLocalDataSource {
    fun getUserSettings(): Single<UserSettings>
    fun observeUserSettings(): Flowable<UserSettings>
    fun saveChatSettings(body: ChatSettingsBody): Completable
    fun getChatPreviewState(): Single<ChatPreviewState>
    fun saveChatPreviewState(chatPreviewState: ChatPreviewState): Completable
}
