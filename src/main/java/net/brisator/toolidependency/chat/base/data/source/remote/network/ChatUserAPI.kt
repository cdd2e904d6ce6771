/*
 * Declares one Retrofit GET for the chat user. Its path has no leading slash, so it resolves under
 * the base URL's own path.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.network

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface ChatUserAPI {

    @GET("mobile/user/chat")
    fun getChatUser(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<ChatUserResponse>

}
