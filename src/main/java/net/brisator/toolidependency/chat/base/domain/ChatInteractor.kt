/*
 * Turns chat repository calls into use cases by building headers and query maps from stored user
 * data and by turning response envelopes into results or errors. The chat user is fetched with the
 * app access token. Its token and id then sign each later chat request, so join, leave, history,
 * send and upload all need a ChatUser, which getChatUser supplies. Socket methods pass straight
 * through. The block at the end offers the same operations under the names a view model uses.
 */
package net.brisator.toolidependency.chat.base.domain

import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.chat.base.contract.ChatRepository
import net.brisator.toolidependency.chat.base.data.socket.createJsonHeaders as buildCommonChatHeaders
import net.brisator.toolidependency.chat.base.data.socket.createAuthHeaders
import net.brisator.toolidependency.chat.base.data.source.remote.json.ChatUserMapper.toJson as mapChatUserToString
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUser
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.JoinChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.LeaveChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.SendTextChatResponse
import net.brisator.toolidependency.chat.base.domain.interactor.error.GetChatUserResponseException
import net.brisator.toolidependency.chat.message.model.ChatMessageUIModel
import net.brisator.toolidependency.chat.messagequery.MessageQuery
import net.brisator.toolidependency.chat.request.JoinChannelParam
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody
import net.brisator.toolidependency.chat.socket.message.MessageWrapper
import net.brisator.toolidependency.core.common.buildAuthHeaders as buildCommonHeaders
import net.brisator.toolidependency.core.common.buildLanguageHeaders as buildCommonQueryParameters
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChatInteractor @Inject constructor(private val chatRepository: ChatRepository, private val userPreference: UserPreferences) {

    /**
     * Headers come from the app access token and query parameters from user preferences, not from
     * any chat user. On OK status the result is serialized and cached before it is emitted. Any
     * other status becomes a GetChatUserResponseException that carries the status, with an empty
     * message if the server sent none.
     */
    fun getChatUser(): Observable<ChatUser> {
        return chatRepository.getChatUser(buildCommonHeaders(userPreference.accessToken),
                userPreference.buildCommonQueryParameters()
        ).flatMap {
            if (it.status == ChatUserResponse.Status.OK) {
                // Persist the serialized chat user before emitting it
                val result = mapChatUserToString(it.result)
                // If serialization yields null, nothing is cached, but the user is still emitted.
                result?.let { response -> userPreference.setChatUser(response) }
                Observable.just(it.result)
            } else Observable.error(GetChatUserResponseException(it.message ?: "", it.status))
        }
    }

    fun observeChatEvents() = chatRepository.observeChatEvents()

    fun connectSocket() {
        chatRepository.connectSocket()
    }

    fun disconnectSocket() {
        chatRepository.disconnectSocket()
    }

    fun subscribeUserUpdates() {
        chatRepository.subscribeUserUpdates()
    }

    fun subscribeRoom(roomId: String) {
        chatRepository.subscribeRoom(roomId)
    }

    fun unsubscribeRoom(roomId: String) {
        chatRepository.unsubscribeRoom(roomId)
    }

    fun authenticateSocket(authToken: String) {
        chatRepository.authenticateSocket(authToken)
    }

    fun joinChat(chatUser: ChatUser, request: JoinChannelParam): Observable<JoinChannelChatResponse> {
        // Only join, leave and history are moved onto the io scheduler here; sendMessage and
        // uploadFile run on whatever scheduler the caller subscribes on.
        return chatRepository.joinWithAPI(buildCommonChatHeaders(chatUser.token, chatUser.id), request)
                .subscribeOn(Schedulers.io())
    }

    fun leaveChat(chatUser: ChatUser, request: RoomIdBody): Observable<LeaveChannelChatResponse> {
        return chatRepository.leaveChatChannel(buildCommonChatHeaders(chatUser.token, chatUser.id), request)
                .subscribeOn(Schedulers.io())
    }

    fun loadChatHistory(chatUser: ChatUser, queryFields: MessageQuery, showPhotosOn: Boolean): Observable<List<ChatMessageUIModel>> {
        return chatRepository.loadHistoryWithAPI(buildCommonChatHeaders(chatUser.token, chatUser.id),
                queryFields.toQueryMap(showPhotosOn, 0))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // A response with success false becomes a generic UNEXPECTED TooliException,
                    // so any detail in the response is dropped; on success each message is wrapped
                    // in a ChatMessageUIModel in the order received.
                    if (it.success) {
                        Observable.just(it.messages.map { model -> ChatMessageUIModel(model) })
                    } else {
                        Observable.error(TooliException(TooliException.Kind.UNEXPECTED))
                    }
                }
    }

    fun sendMessage(chatUser: ChatUser, roomId: String, message: String, messageId: String): Observable<SendTextChatResponse> {
        return chatRepository.sendMessage(buildCommonChatHeaders(chatUser.token, chatUser.id),
                MessageWrapper(roomId, message, messageId))
    }

    fun uploadFile(chatUser: ChatUser, roomId: String, fileName: String, fileByteArray: ByteArray, messageText: String, localMessageId: String): Observable<SendTextChatResponse> {
        // Uploads use createAuthHeaders, while the other chat calls use createJsonHeaders; both
        // are built from the same token and id.
        return chatRepository.uploadFile(createAuthHeaders(chatUser.token, chatUser.id),
                roomId, fileName, fileByteArray, messageText, localMessageId)
    }

    // The chat view model calls the operations above under these names.
    fun getAndCacheChatUser() = getChatUser()

    fun getChatResponseObservable() = observeChatEvents()

    /**
     * Returns nothing, so the caller gets no result from this call directly.
     */
    fun loginWithAuthToken(authToken: String) = authenticateSocket(authToken)

    /**
     * Only subscribeRoom has an alias here; unsubscribeRoom, connect, disconnect and
     * subscribeUserUpdates keep their own names.
     */
    fun subscribeToChannel(roomId: String) = subscribeRoom(roomId)

    fun joinChatChannel(chatUser: ChatUser, request: JoinChannelParam) = joinChat(chatUser, request)

    fun leaveChatChannel(chatUser: ChatUser, request: RoomIdBody) = leaveChat(chatUser, request)

    fun loadChannelMessages(chatUser: ChatUser, queryFields: MessageQuery, showPhotosOn: Boolean) =
            loadChatHistory(chatUser, queryFields, showPhotosOn)

    fun sendMessageWithAttachment(chatUser: ChatUser, roomId: String, fileName: String, fileByteArray: ByteArray, messageText: String, localMessageId: String) =
            uploadFile(chatUser, roomId, fileName, fileByteArray, messageText, localMessageId)

}
