/*
 * Implements the chat repository by forwarding each call to one of two injected sources, with no
 * logic of its own. Request-style calls go to the remote API source, and their Observables come
 * back untouched, so threading and error handling stay with that source and the caller. Socket
 * calls go to the socket client, whose responses subject is exposed directly as the event stream.
 * The class keeps no state, so any required order of socket calls, such as connecting before
 * authenticating, is left to the caller and the socket client.
 */
package net.brisator.toolidependency.chat.base.data.repository

import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import net.brisator.toolidependency.chat.base.contract.ChatRepository
import net.brisator.toolidependency.chat.base.data.socket.ChatSocketMessageResponse
import net.brisator.toolidependency.chat.base.data.source.remote.ChatRemoteSource
import net.brisator.toolidependency.chat.base.data.source.remote.ChatSocketClient
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.HistoryChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.JoinChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.LeaveChannelChatResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.SendTextChatResponse
import net.brisator.toolidependency.chat.emoji.model.ChatRoomsResponse
import net.brisator.toolidependency.chat.request.JoinChannelParam
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody
import net.brisator.toolidependency.chat.socket.message.MessageWrapper

/**
 * chatRemoteSocketDataSource serves the live connection and its event subject;
 * chatRemoteApiDataSource serves every call that returns an Observable.
 */
class ChatRepositoryImpl @Inject constructor(
    private val chatRemoteSocketDataSource: ChatSocketClient,
    private val chatRemoteApiDataSource: ChatRemoteSource
) : ChatRepository {

    override fun getChatUser(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<ChatUserResponse> {
        return chatRemoteApiDataSource.getChatUser(headers, queryFields)
    }

    /**
     * Connecting goes through the socket client's reconnect, so the same call is used for a first
     * connection and for any later one.
     */
    override fun connectSocket() {
        chatRemoteSocketDataSource.reconnect()
    }

    override fun disconnectSocket() {
        chatRemoteSocketDataSource.disconnect()
    }

    override fun joinWithAPI(
        headers: HashMap<String, String>,
        requestParam: JoinChannelParam
    ): Observable<JoinChannelChatResponse> {
        return chatRemoteApiDataSource.joinChannel(headers, requestParam)
    }

    override fun leaveChatChannel(
        headers: HashMap<String, String>,
        requestParam: RoomIdBody
    ): Observable<LeaveChannelChatResponse> {
        return chatRemoteApiDataSource.leaveChannel(headers, requestParam)
    }

    override fun loadHistoryWithAPI(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<HistoryChatResponse> {
        return chatRemoteApiDataSource.getHistory(headers, queryFields)
    }

    override fun fetchStickers(
        headers: HashMap<String, String>,
        map: HashMap<String, String>?
    ): Observable<ChatRoomsResponse> {
        // The nullable map is passed on unchanged.
        return chatRemoteApiDataSource.loadStickers(headers, map)
    }

    /**
     * Every upload is routed to uploadImage whatever the file type, with the arguments passed on
     * in the same order.
     */
    override fun uploadFile(
        headers: HashMap<String, String>,
        roomId: String,
        fileName: String,
        fileByteArray: ByteArray,
        messageText: String,
        localMessageId: String
    ): Observable<SendTextChatResponse> {
        return chatRemoteApiDataSource.uploadImage(headers, roomId, fileName, fileByteArray, messageText, localMessageId)
    }

    /**
     * Sending goes through the API source, not the socket client.
     */
    override fun sendMessage(
        headers: HashMap<String, String>,
        message: MessageWrapper
    ): Observable<SendTextChatResponse> {
        return chatRemoteApiDataSource.sendMessage(headers, message)
    }

    /**
     * Returns the socket client's responses subject as it is; no filtering or mapping happens
     * here.
     */
    override fun observeChatEvents(): BehaviorSubject<ChatSocketMessageResponse> {
        return chatRemoteSocketDataSource.responses
    }

    override fun subscribeRoom(roomId: String) {
        chatRemoteSocketDataSource.subscribeRoom(roomId)
    }

    override fun unsubscribeRoom(roomId: String) {
        chatRemoteSocketDataSource.unsubscribeRoom(roomId)
    }

    override fun authenticateSocket(authToken: String) {
        chatRemoteSocketDataSource.authenticate(authToken)
    }

    override fun subscribeUserUpdates() {
        chatRemoteSocketDataSource.subscribeUserUpdates()
    }
}
