/*
 * Lets callers update chat settings with a typed settings body instead of the nested map that the
 * API itself expects.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.data.model.UpdateChatSettingsResponse

/**
 * Interface for remote data source
 * **/

interface ChatSettingsRemoteDataSource {
    fun updateSettings(headers: HashMap<String, String>,
                       body: ChatSettingsBody,
                       queryParams: HashMap<String, String>): Single<UpdateChatSettingsResponse>
}
