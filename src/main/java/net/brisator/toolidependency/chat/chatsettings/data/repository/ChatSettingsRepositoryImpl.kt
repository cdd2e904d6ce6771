/*
 * Implements the chat settings repository over a local and a remote data source, and translates
 * preview states between the entity enum that callers use and the data-layer enum that storage
 * uses. Saving settings is a chain: the Single from the remote update is flat-mapped into a local
 * write, so nothing is written locally when the request fails or the reply is not accepted.
 * Settings reads and preview-state reads and writes never touch the remote source.
 */
package net.brisator.toolidependency.chat.chatsettings.data.repository

import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.mapping.toEntity
import net.brisator.toolidependency.chat.chatsettings.data.mapping.toState
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.data.model.UpdateChatSettingsResponse
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSource
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSource
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

/**
 * Chat settings repository: updates are sent to the remote data source and saved locally
 * once the server confirms them; everything else is read from the local data source.
 */
class ChatSettingsRepositoryImpl @Inject constructor(private val chatSettingsLocalDataSource: ChatSettingsLocalDataSource, private val chatSettingsRemoteDataSource: ChatSettingsRemoteDataSource) : ChatSettingsRepository {

    override fun getChatSettings(): Single<UserSettings> {
        return chatSettingsLocalDataSource.getUserSettings()
    }

    override fun saveChatSettings(
            headers: HashMap<String, String>,
            settings: ChatSettingsBody,
            queryParams: HashMap<String, String>
    ): Completable {
        // flatMapCompletable runs the local save only after the remote Single succeeds; a network
        // error passes straight through as the Completable's error, and the local store keeps its
        // old values.
        return requestUpdateSettings(headers, settings, queryParams)
                .flatMapCompletable { saveIfUpdated(settings, it) }
    }

    private fun saveIfUpdated(settings: ChatSettingsBody, response: UpdateChatSettingsResponse): Completable =
            if (response.status.toLowerCase() == "ok") {
                chatSettingsLocalDataSource.saveChatSettings(settings)
            } else {
                // The lambda builds the exception only when the Completable is subscribed to.
                Completable.error { createUpdateError() }
            }

    /**
     * Has no override modifier, so it is not a member of ChatSettingsRepository; it forwards
     * headers, body and query params to the remote source unchanged.
     */
    fun requestUpdateSettings(
            headers: HashMap<String, String>,
            body: ChatSettingsBody,
            queryParams: HashMap<String, String>
    ): Single<UpdateChatSettingsResponse> =
            chatSettingsRemoteDataSource.updateSettings(headers, body, queryParams)

    private fun createUpdateError(): Throwable =
            TooliException(
                    TooliException.Kind.UNEXPECTED,
                    "update chatSettings settings (showPhotosOn) failed"
            )

    override fun observeChatSettings(): Flowable<UserSettings> {
        return chatSettingsLocalDataSource.observeUserSettings()
    }

    /**
     * Converts the caller's entity to the storage state before saving; MINIMIZED becomes
     * COLLAPSED, and DISABLED reaches the local source, which stores nothing for it.
     */
    override fun saveChatPreviewExpandingState(chatPreviewStateEntity: ChatPreviewStateEntity): Completable =
            chatSettingsLocalDataSource.saveChatPreviewState(chatPreviewStateEntity.toState())

    private fun mapPreviewState(chatPreviewState: ChatPreviewState): ChatPreviewStateEntity =
            chatPreviewState.toEntity()

    /**
     * Reads the resolved local state and maps it back for callers, so a stored COLLAPSED is
     * returned as MINIMIZED.
     */
    override fun getChatPreviewState(): Single<ChatPreviewStateEntity> =
            chatSettingsLocalDataSource
                    .getChatPreviewState()
                    .map(::mapPreviewState)
}
