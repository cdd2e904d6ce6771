/*
 * Declares the Retrofit endpoint that posts updated chat settings and emits the server's reply as
 * a single RxJava result.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.chat.chatsettings.data.model.UpdateChatSettingsResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Interface for chat settings API
 * **/
interface ChatSettingsApiService {

    /**
     * Headers and query parameters go out as given, and the body maps each key to a map of boolean
     * flags.
     */
    @POST("auth/v1.1/updateChatSettings")
    fun updateSettings(@HeaderMap headers: HashMap<String, String>,
                       @Body body: HashMap<String, HashMap<String, Boolean>>,
                       @QueryMap queryMap: HashMap<String, String>): Single<UpdateChatSettingsResponse>
}
