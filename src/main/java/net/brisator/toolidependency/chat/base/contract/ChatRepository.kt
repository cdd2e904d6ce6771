/*
 * Declares the chat data operations the domain layer relies on, in two groups. Socket control
 * calls (connect, disconnect, authenticate, room and user-update subscriptions) return nothing,
 * and their results reach callers only through the shared subject from observeChatEvents.
 * Request-style calls each return an Observable of a typed response, and their headers and query
 * maps are built by the caller.
 */
package net.brisator.toolidependency.chat.base.contract

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import net.brisator.toolidependency.chat.base.data.socket.ChatSocketMessageResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.HistoryChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.JoinChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.LeaveChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.SendTextChatResponse
import net.brisator.toolidependency.chat.emoji.model.ChatRoomsResponse
import net.brisator.toolidependency.chat.request.JoinChannelParam
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody
import net.brisator.toolidependency.chat.socket.message.MessageWrapper

interface ChatRepository {

    fun getChatUser(headers: HashMap<String, String>, queryFields: HashMap<String, String>): Observable<ChatUserResponse>

    fun connectSocket()

    fun disconnectSocket()

    /**
     * Being a BehaviorSubject, it replays the latest event to each new subscriber, and whoever
     * holds it can also push events into it.
     */
    fun observeChatEvents(): BehaviorSubject<ChatSocketMessageResponse>

    fun subscribeRoom(roomId: String)

    fun unsubscribeRoom(roomId: String)

    fun authenticateSocket(authToken: String)

    fun subscribeUserUpdates()

    fun loadHistoryWithAPI(headers: HashMap<String, String>, queryFields: HashMap<String, String>): Observable<HistoryChatResponse>

    /**
     * Unlike the query maps of the other calls, this map is nullable.
     */
    fun fetchStickers(headers: HashMap<String, String>, map: HashMap<String, String>?): Observable<ChatRoomsResponse>

    fun sendMessage(headers: HashMap<String, String>, message: MessageWrapper): Observable<SendTextChatResponse>

    /**
     * The file travels as a raw byte array together with the message text and localMessageId, and
     * the result has the same response type as a plain text send.
     */
    fun uploadFile(headers: HashMap<String, String>, roomId: String, fileName: String,
                   fileByteArray: ByteArray, messageText: String, localMessageId: String): Observable<SendTextChatResponse>

    fun joinWithAPI(headers: HashMap<String, String>, requestParam: JoinChannelParam): Observable<JoinChannelChatResponse>

    fun leaveChatChannel(headers: HashMap<String, String>, requestParam: RoomIdBody): Observable<LeaveChannelChatResponse>

}
