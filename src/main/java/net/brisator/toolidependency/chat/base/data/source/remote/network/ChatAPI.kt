/*
 * Declares the Retrofit endpoints for the chat server: joining and leaving a channel, reading
 * history, sending text, uploading an image to a room and listing custom emoji. Every call takes a
 * header map built by the caller, so any auth or other headers are supplied on each request. Each
 * returns an RxJava Observable that makes the HTTP call only when subscribed. Paths start with a
 * slash, so Retrofit resolves them against the host root of the base URL and drops any path the
 * base URL carries.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.network

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.chat.base.data.source.remote.model.HistoryChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.JoinChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.LeaveChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.SendTextChatResponse
import net.brisator.toolidependency.chat.emoji.model.ChatRoomsResponse
import net.brisator.toolidependency.chat.socket.message.MessageWrapper
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody
import net.brisator.toolidependency.chat.request.JoinChannelParam
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ChatAPI {

    /**
     * JoinChannelParam is sent as the request body, so its roomId, loginToken and loginId go out
     * under their serialized names.
     */
    @POST("/api/v1/channels.join")
    fun joinChannel(
        @HeaderMap headers: HashMap<String, String>,
        @Body joinChannelParam: JoinChannelParam
    ): Observable<JoinChannelChatResponse>

    /**
     * History filters and paging travel as query parameters, one per map entry, all built by the
     * caller.
     */
    @GET("/api/v1/channels.messages")
    fun getHistory(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap query: HashMap<String, String>
    ): Observable<HistoryChatResponse>

    /**
     * The whole MessageWrapper is serialized as the request body.
     */
    @POST("/api/v1/chat.sendMessage")
    fun sendMessage(
        @HeaderMap headers: HashMap<String, String>,
        @Body msg: MessageWrapper
    ): Observable<SendTextChatResponse>

    /**
     * encoded = true puts roomId into the path as given, so it must already be URL-safe. File,
     * message and description go as three separate multipart parts.
     */
    @Multipart
    @POST("/api/v1/rooms.upload/{roomId}")
    fun uploadImage(
        @HeaderMap headers: HashMap<String, String>,
        @Path(value = "roomId", encoded = true) roomId: String,
        @Part file: MultipartBody.Part,
        @Part message: MultipartBody.Part,
        @Part description: MultipartBody.Part,
    ): Observable<SendTextChatResponse>

    /**
     * Leaving names the room through a RoomIdBody in the body, not through a path segment as the
     * upload does.
     */
    @POST("/api/v1/channels.leave")
    fun leaveChannel(
        @HeaderMap headers: HashMap<String, String>,
        @Body roomId: RoomIdBody
    ): Observable<LeaveChannelChatResponse>

    /**
     * Returns the custom emoji list wrapped in a ChatRoomsResponse, with headers and query
     * supplied by the caller.
     */
    @GET("/api/v1/emoji-custom.list")
    fun loadStickers(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap query: HashMap<String, String>?
    ): Observable<ChatRoomsResponse>

}
