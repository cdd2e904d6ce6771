/*
 * Passes chat REST calls through to two API interfaces and returns their Observables unchanged.
 * The caller builds the headers and request bodies. Only the user lookup goes to the user API.
 * Room join and leave, history, stickers, messages and uploads all go to the chat API. Image
 * upload is the one method that does work of its own: it packs the raw bytes and text fields into
 * multipart parts before delegating.
 */
package net.brisator.toolidependency.chat.base.data.source.remote

import io.reactivex.Observable

import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.HistoryChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.JoinChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.LeaveChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.SendTextChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatAPI
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatUserAPI
import net.brisator.toolidependency.chat.request.JoinChannelParam
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody
import net.brisator.toolidependency.chat.emoji.model.ChatRoomsResponse
import net.brisator.toolidependency.chat.socket.message.MessageWrapper

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ChatRemoteSource constructor(
    private val chatUserApi: ChatUserAPI,
    private val chatApi: ChatAPI
) {
    fun getChatUser(headers: HashMap<String, String>, queryFields: HashMap<String, String>): Observable<ChatUserResponse> {
        return chatUserApi.getChatUser(headers, queryFields)
    }

    fun joinChannel(headers: HashMap<String, String>, params: JoinChannelParam): Observable<JoinChannelChatResponse> {
        return chatApi.joinChannel(headers, params)
    }

    fun leaveChannel(headers: HashMap<String, String>, params: RoomIdBody): Observable<LeaveChannelChatResponse> {
        return chatApi.leaveChannel(headers, params)
    }

    fun getHistory(headers: HashMap<String, String>, queryFields: HashMap<String, String>): Observable<HistoryChatResponse> {
        return chatApi.getHistory(headers, queryFields)
    }

    /**
     * queryFields may be null here and is passed on as null rather than replaced by an empty map.
     */
    fun loadStickers(headers: HashMap<String, String>, queryFields: HashMap<String, String>?): Observable<ChatRoomsResponse> {
        return chatApi.loadStickers(headers, queryFields)
    }

    fun sendMessage(headers: HashMap<String, String>, message: MessageWrapper): Observable<SendTextChatResponse> {
        return chatApi.sendMessage(headers, message)
    }

    /**
     * Builds three form parts named file, msg and description and hands them to the chat API
     * together with the room id.
     */
    fun uploadImage(headers: HashMap<String, String>,
                    roomId: String, fileName: String, fileByteArray: ByteArray, messageText: String, localMessageId: String): Observable<SendTextChatResponse> {
        // The file part always declares image/jpeg, whatever fileName or the bytes hold. fileName
        // is only used as the part's file name.
        val bodyFile = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), fileByteArray))
        val bodyMessage = MultipartBody.Part.createFormData("msg", messageText)
        // The local message id is sent in the description field, not in a field of its own.
        val bodyDescription = MultipartBody.Part.createFormData("description", localMessageId)
        return chatApi.uploadImage(headers, roomId, bodyFile, bodyMessage, bodyDescription)
    }
}
