/*
 * Defines the closed set of events the socket client publishes, one kind per server message it
 * recognises: connection state, login result, room messages, room subscription outcome, and user
 * name or avatar changes.
 */
package net.brisator.toolidependency.chat.base.data.socket

import net.brisator.toolidependency.chat.base.data.source.remote.model.DatedMessage
import net.brisator.toolidependency.chat.base.data.source.remote.model.UserRef
import net.brisator.toolidependency.chat.model.ChatResponse
import net.brisator.toolidependency.chat.model.ChatStatus

sealed class ChatSocketMessageResponse {
    class ConnectStateResponse(val chatConnectState: ChatStatus) : ChatSocketMessageResponse()
    class LoginSuccessResponse(val loginResponse: ChatResponse) : ChatSocketMessageResponse()
    class RoomMessagesResponse(val roomId: String, val messageList: List<DatedMessage>) : ChatSocketMessageResponse()
    class RoomNotSubscribedResponse(val roomId: String) : ChatSocketMessageResponse()
    /**
     * roomId is empty when the server's ready message lists no subscriptions.
     */
    class RoomReadyResponse(val roomId: String) : ChatSocketMessageResponse()
    class UsersChangedResponse(val responseList: List<UserRef>) : ChatSocketMessageResponse()
    class AvatarsUpdatedResponse(val responseList: List<UserRef>) : ChatSocketMessageResponse()
}
