/*
 * Implements the remote data source by handing each call straight to the Retrofit service injected
 * through the constructor.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.remote

import javax.inject.Inject
import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.data.model.UpdateChatSettingsResponse

/**
 * Implementation of remote data source
 * **/
class ChatSettingsRemoteDataSourceImpl @Inject constructor(private val chatSettingsApiService: ChatSettingsApiService): ChatSettingsRemoteDataSource {
    override fun updateSettings(headers: HashMap<String, String>, body: ChatSettingsBody, queryParams: HashMap<String, String>): Single<UpdateChatSettingsResponse> {
        // Passes only the body's values map, since the service takes the nested map directly;
        // headers, query parameters and the returned Single pass through unchanged.
        return chatSettingsApiService.updateSettings(headers, body.values, queryParams)
    }
}
