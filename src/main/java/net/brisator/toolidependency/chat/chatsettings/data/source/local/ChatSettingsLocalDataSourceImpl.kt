/*
 * Stores chat settings in two places: the user settings DAO holds the preview-on and show-photos
 * flags, while SharedPreferences holds only whether the preview is expanded. Blocking DAO and
 * preference calls are wrapped in fromCallable or fromAction, so they run on whichever scheduler
 * subscribes. Reading the preview state combines both stores: the DAO flag decides whether the
 * preview is disabled, and the preference chooses between expanded and collapsed.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.local

import javax.inject.Inject
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

class ChatSettingsLocalDataSourceImpl @Inject constructor(private val sharedPreferences: SharedPreferences,
                                   private val userInfoDao: UserInfoDao,
                                   private val userSettingsDao: UserSettingsDao) : ChatSettingsLocalDataSource {

    override fun getUserSettings(): Single<UserSettings> {
        return Single.fromCallable { userSettingsDao.getUserSettings() }
    }

    override fun saveChatPreviewState(chatPreviewState: ChatPreviewState): Completable {
        return Completable.fromAction { applyChatPreviewState(chatPreviewState) }
    }

    private fun applyChatPreviewState(chatPreviewState: ChatPreviewState): Unit =
            when (chatPreviewState) {
                ChatPreviewState.EXPANDED -> sharedPreferences.edit().putBoolean(IS_CHAT_PREVIEW_EXPANDED, true).apply()
                ChatPreviewState.COLLAPSED -> sharedPreferences.edit().putBoolean(IS_CHAT_PREVIEW_EXPANDED, false).apply()
                // DISABLED writes nothing, so the stored expanded flag survives and is reused when
                // the preview is switched back on.
                ChatPreviewState.DISABLED -> {
                }
            }

    override fun saveChatSettings(body: ChatSettingsBody): Completable =
            Completable.fromAction { applyChatSettings(body) }

    /**
     * The !! throws when the body has no "settings" map, and fromAction turns that into the
     * Completable's error. A key missing from the map is skipped, so a body built with
     * putSetting(SHOW_PHOTO_ON, true) updates only show-photos.
     */
    private fun applyChatSettings(settings: ChatSettingsBody): Unit =
            with(settings.values["settings"]!!) {
                (get("chatPreviewOn") to get("showPhotosOn")).let { (chatPreviewOn, showPhotosOn) ->
                    if (showPhotosOn != null) {
                        userSettingsDao.setShowPhotosOn(showPhotosOn)
                    }
                    if (chatPreviewOn != null) {
                        userSettingsDao.setChatPreviewOn(chatPreviewOn)
                    }
                }
            }

    override fun observeUserSettings(): Flowable<UserSettings> =
            userSettingsDao.observeUserSettings()

    override fun getChatPreviewState(): Single<ChatPreviewState> =
            Single.fromCallable { resolveChatPreviewState() }

    private fun resolveChatPreviewState(): ChatPreviewState {
        val chatSettings = getCachedUserSettings()
        // The preference defaults to true, so the preview starts expanded until a collapse is
        // saved.
        val isExpanded = sharedPreferences.getBoolean(IS_CHAT_PREVIEW_EXPANDED, true)
        return when {
            // Null settings count as preview on. For example, chatPreviewOn false gives DISABLED
            // whatever the preference holds, and chatPreviewOn true with the preference false
            // gives COLLAPSED.
            chatSettings == null || chatSettings.chatPreviewOn == true ->
                when {
                    isExpanded -> ChatPreviewState.EXPANDED
                    else -> ChatPreviewState.COLLAPSED
                }
            else -> ChatPreviewState.DISABLED
        }
    }

    /**
     * The nullable return type lets resolveChatPreviewState treat missing settings as preview on.
     */
    private fun getCachedUserSettings(): UserSettings? =
            userSettingsDao.getUserSettings()

    companion object {
        // Preference key shared by the read and the write of the expanded flag.
        private const val IS_CHAT_PREVIEW_EXPANDED = "IS_CHAT_PREVIEW_EXPANDED"
    }
}
