/*
 * Keeps one DDP-style web socket session to the chat server and turns its incoming text frames
 * into ChatSocketMessageResponse events on the responses subject. Construction attaches a listener
 * and starts connecting. When the socket opens, the client sends a connect message, and the
 * server's connected reply is what publishes Connected. After that, callers can authenticate,
 * subscribe to rooms and user-update streams, or unsubscribe. handleMessage reads each frame's msg
 * field first, then parses the same text again into the model for the branch it takes. Closing or
 * connection errors publish a status and detach listeners. reconnect recreates a closed socket and
 * attaches a fresh listener before connecting again.
 */
package net.brisator.toolidependency.chat.base.data.source.remote

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import com.neovisionaries.ws.client.WebSocketException
import com.google.gson.Gson
import io.reactivex.subjects.BehaviorSubject

import net.brisator.toolidependency.chat.base.data.socket.ChatSocketMessageResponse
import net.brisator.toolidependency.chat.base.data.source.remote.messagetype.MessageType
import net.brisator.toolidependency.chat.base.data.source.remote.model.DatedMessage
import net.brisator.toolidependency.chat.base.data.source.remote.model.type
import net.brisator.toolidependency.chat.base.login.params.AuthTokenParams
import net.brisator.toolidependency.chat.base.login.params.LoginWithAuthTokenRequest
import net.brisator.toolidependency.chat.ddp.DdpMessageType
import net.brisator.toolidependency.chat.ddp.message.ConnectMessage
import net.brisator.toolidependency.chat.ddp.message.DdpMessage
import net.brisator.toolidependency.chat.rooms.commands.unsubscribe.UnsubscribeCommand
import net.brisator.toolidependency.chat.model.ChatFailure
import net.brisator.toolidependency.chat.model.ChatResponse
import net.brisator.toolidependency.chat.model.ChatStatus
import net.brisator.toolidependency.chat.model.SubscriptionList
import net.brisator.toolidependency.chat.socket.events.CollectionRequest
import net.brisator.toolidependency.chat.socket.events.EventNameRequest
import net.brisator.toolidependency.chat.socket.events.EventPayloadRequest
import net.brisator.toolidependency.chat.socket.events.EventRequest
import net.brisator.toolidependency.chat.socket.events.SocketEventRequest
import net.brisator.toolidependency.chat.socket.subscription.StreamSubscribeRequest
import net.brisator.toolidependency.chat.socket.subscription.SubscribeRequest

/**
 * webSocket is a var because reconnect swaps in a recreated socket. Every send reads the field, so
 * sends after a reconnect go to the new instance.
 */
class ChatSocketClient(private var webSocket: WebSocket) {
    /**
     * Must be declared before init, because reconnect publishes to it during construction and
     * would otherwise find it null. It keeps the latest response for the chat view model, which
     * subscribes only after the socket has started connecting.
     */
    val responses: BehaviorSubject<ChatSocketMessageResponse> = BehaviorSubject.create()

    /**
     * The listener is attached before connecting, so frames from the first connection already have
     * a handler.
     */
    init {
        attachListener()
        reconnect()
    }

    /**
     * A closed socket cannot be reused, so it is recreated. Its listeners are cleared first so the
     * new socket ends up with only the listener attached next. The published sequence is
     * ConnectionLost (only when the socket was closed), then Connecting.
     */
    fun reconnect() {
        if (webSocket.state == WebSocketState.CLOSED) {
            webSocket.clearListeners()
            webSocket = webSocket.recreate()
            attachListener()
            responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.ConnectionLost))
        }
        responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.Connecting))
        webSocket.connectAsynchronously()
    }

    /**
     * Keeps only messages whose type matches a MessageType value. Unknown types map to OTHER and
     * are dropped, and an empty list gives an empty list.
     */
    private fun filterMessages(list:List<DatedMessage> ):List<DatedMessage>{
        return list.filter {
            parseMessageType(it.type) != MessageType.OTHER
        }.toMutableList()
    }

    /**
     * The reply comes back as a RESULT frame whose id equals LoginWithAuthTokenRequest's
     * requestId, which handleMessage turns into LoginSuccessResponse.
     */
    fun authenticate(authToken: String) {
        val loginRequest = LoginWithAuthTokenRequest().apply {
            setParams(arrayOf(AuthTokenParams(authToken)))
        }
        webSocket.sendText(Gson().toJson(loginRequest))
    }

    private fun handleMessage(socket: WebSocket, message: String?){
        // Every frame is first parsed as ChatFailure just to read msg and id. The branches below
        // form one if/else chain, so at most one of them handles a given frame.
        val messageInfo = Gson().fromJson(message, ChatFailure::class.java)

        //region ChatDDPNotification
        if (messageInfo.msg == DdpMessageType.PING.value) {// when we receive ping message, send pong message back
            // Answers each ping with a pong so the server keeps the session open.
            val pongMessage = DdpMessage().apply {
                setMsg("pong")
            }
            socket.sendText(Gson().toJson(pongMessage))
        } else if (messageInfo.msg == DdpMessageType.CONNECTED.value) {// the connected message completes the session
            responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.Connected))
        }
        //endregion
        //region DDP subscriptions
        /* subscription to the DDP streams to listen channel messages = type: changed */
             else
        if (messageInfo.msg == DdpMessageType.CHANGED.value) {
            val collectionInfo = Gson().fromJson(message, CollectionRequest::class.java)

            val collection = collectionInfo.collection

            // The collection name decides which payload model fits. Frames from any other
            // collection are ignored.
            if (collection == "stream-room-messages") {
                val eventInfo = Gson().fromJson(message, EventPayloadRequest::class.java)
                // Room message frames carry the room id in eventName and the messages in args.
                // Frames missing args or eventName publish nothing.
                if (eventInfo.fields != null && eventInfo.fields?.args != null) {
                    val payload = eventInfo.fields
                    val roomMessageList = payload?.args
                    val roomId = payload?.eventName
                    if (roomId != null) {
                        responses.onNext(ChatSocketMessageResponse.RoomMessagesResponse(roomId, filterMessages(roomMessageList!!)))
                    }
                }
            }
            /* subscription to the DDP streams to listen to system notifications  */
            else if (collection == "stream-notify-logged") {
                // Reads only eventName first, then parses the frame again with the model for that
                // event. For example, updateAvatar becomes AvatarsUpdatedResponse, and unknown
                // names are ignored.
                val eventNameInfo = Gson().fromJson(message, EventNameRequest::class.java)
                val payload = eventNameInfo.fields
                val eventName = payload?.eventName

                if (eventName != null && eventName == "Users:NameChanged") {
                    val userUpdateInfo = Gson().fromJson(message, EventRequest::class.java)
                    val dataList = userUpdateInfo.fields?.args
                    if (dataList != null) {
                        responses.onNext(ChatSocketMessageResponse.UsersChangedResponse(dataList))
                    }
                } else if (eventName != null && eventName == "updateAvatar") {
                    val avatarUpdateInfo = Gson().fromJson(message, SocketEventRequest::class.java)
                    val dataList = avatarUpdateInfo.fields?.args
                    if (dataList != null) {
                        responses.onNext(ChatSocketMessageResponse.AvatarsUpdatedResponse(dataList))
                    }
                }
            }
        }
        //endregion
        //region DDP room status
        /* room subscription state reported by the server */
        else
        if (messageInfo.msg == DdpMessageType.NOSUB.value) {
            // Strips the prefix made of SubscribeRequest's simple name plus an underscore to
            // recover the room id. For example, an id of SubscribeRequest_abc gives abc.
            val roomId = messageInfo.id.replace(SubscribeRequest::class.java.simpleName +  "_", "")
            responses.onNext(ChatSocketMessageResponse.RoomNotSubscribedResponse(roomId))
        } else
        if (messageInfo.msg == DdpMessageType.READY.value) {
            val roomList = Gson().fromJson(message, SubscriptionList::class.java).subscriptions
            // Only the first listed subscription is reported. An empty list gives an empty room
            // id.
            val roomId = roomList.firstOrNull()?.replace(SubscribeRequest::class.java.simpleName + "_", "") ?: ""
            responses.onNext(ChatSocketMessageResponse.RoomReadyResponse(roomId))
        }
        //endregion

        //region Login
        else if (messageInfo.msg == DdpMessageType.RESULT.value) {
            // Compares against the requestId of a newly built login request. Results for any other
            // request id are ignored.
            if (messageInfo.id == LoginWithAuthTokenRequest().requestId) {
                val loginResponse = Gson().fromJson(message, ChatResponse::class.java)
                responses.onNext(ChatSocketMessageResponse.LoginSuccessResponse(loginResponse))
            }
        }
        //endregion

        else
        {
            // Only an error whose offending message carries the connect message's class name
            // counts as an expired session. Other errors publish nothing.
            if (messageInfo.msg == DdpMessageType.ERROR.value && messageInfo != null) {// a connect error (session expired) closes the web socket connection
                val offendingMessage = messageInfo.offendingMessage
                if (offendingMessage != null && offendingMessage.chatId == ConnectMessage::class.java.simpleName) {
                    handleSessionExpired()
                }
            }
        }
    }



    /**
     * Publishes ConnectionError first, then closes the socket and drops its listeners.
     */
    private fun handleSessionExpired() {
        responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.ConnectionError))
        disconnect()
    }

    /**
     * Requests a close and clears listeners, so later frames from this socket no longer reach
     * handleMessage. Only reconnect attaches a listener again.
     */
    fun disconnect() {
        webSocket.disconnect()
        webSocket.clearListeners()
    }

    /**
     * Sends the room id plus a false flag as params. The server's answer arrives later in
     * handleMessage as RoomReadyResponse (READY) or RoomNotSubscribedResponse (NOSUB).
     */
    fun subscribeRoom(roomId:String){
        val request = SubscribeRequest(roomId).apply {
            this.params = arrayOf(roomId, false)
        }
        val json = Gson().toJson(request)
        webSocket.sendText(json)
    }

    /**
     * Subscribes to the two event names that handleMessage checks in stream-notify-logged frames.
     * Other event names on that stream would be ignored.
     */
    fun subscribeUserUpdates(){
        var request = StreamSubscribeRequest("Users:NameChanged");
        val json = Gson().toJson(request);
        webSocket.sendText(json);
        request = StreamSubscribeRequest("updateAvatar");
        val jsonAvatar = Gson().toJson(request);
        webSocket.sendText(jsonAvatar);
    }

    /**
     * No reply to the unsubscribe is handled specially; it falls through the handleMessage chain
     * like any other frame.
     */
    fun unsubscribeRoom(roomId: String){
        val request = UnsubscribeCommand(roomId)
        webSocket.sendText(Gson().toJson(request))
    }

    /**
     * First checks s against each constant's value, then looks the constant up by s upper-cased.
     * This only works while every constant's name is its value upper-cased: a constant with value
     * "abc" must be named ABC. Strings matching no value give OTHER.
     */
    private fun parseMessageType(s: String): MessageType {
        return if (MessageType.values().any {
               it.value == s
            }) {
                MessageType.valueOf(s.toUpperCase())
            } else {
                MessageType.OTHER
            }

    }

    private fun attachListener(){
        webSocket.addListener(createListener())
    }

    /**
     * Each call creates a new adapter. init and reconnect attach one per socket instance.
     */
    private fun createListener(): WebSocketAdapter{
        return object: WebSocketAdapter(){
            /**
             * Every text frame with a non-null socket is handed to handleMessage on the listener's
             * callback thread.
             */
            override fun onTextMessage(websocket: WebSocket?, text: String?) {
                super.onTextMessage(websocket, text)
                if(websocket !=null){
                    handleMessage(websocket, text)
                }
            }

            /**
             * This override and the other error overrides that only call super add nothing beyond
             * the adapter's default behaviour.
             */
            override fun onUnexpectedError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onUnexpectedError(websocket, cause)
            }

            override fun onTextMessageError(websocket: WebSocket?, cause: WebSocketException?, data: ByteArray?) {
                super.onTextMessageError(websocket, cause, data)
            }

            override fun onMessageError(websocket: WebSocket?, cause: WebSocketException?, frames: MutableList<WebSocketFrame>?) {
                super.onMessageError(websocket, cause, frames)
            }

            override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer)
                // Any disconnect, whether started by the server or the client, is reported as
                // ConnectionError, and then listeners are cleared through disconnect.
                responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.ConnectionError))
                if(websocket !=null){
                    disconnect()
                }
            }

            override fun handleCallbackError(websocket: WebSocket?, cause: Throwable?) {
                super.handleCallbackError(websocket, cause)
            }

            override fun onConnected(websocket: WebSocket?, headers: MutableMap<String, MutableList<String>>?) {
                super.onConnected(websocket, headers)
                if(websocket !=null){
                    // An open socket is not yet a session. The connect message must be sent, and
                    // the server's connected reply then triggers Connected. This sends on the
                    // current field, not on the callback's socket argument.
                    webSocket.sendText(Gson().toJson(ConnectMessage()))
                }
            }

            /**
             * Reports FailedToConnect before disconnecting.
             */
            override fun onConnectError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onConnectError(websocket, cause)
                responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.FailedToConnect))
                if(websocket !=null){
                    disconnect()
                }
            }

            override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onError(websocket, cause)
                // Only publishes a status and does not close anything itself. It can run alongside
                // a more specific callback for the same failure, so observers may see
                // ConnectionError after another state.
                responses.onNext(ChatSocketMessageResponse.ConnectStateResponse(ChatStatus.ConnectionError))
            }

            override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
                super.onStateChanged(websocket, newState)
                // Entering CLOSING or CLOSED also clears listeners through disconnect, so this
                // client stops handling the socket's callbacks once a close begins. Only reconnect
                // brings a listener back.
                if((newState == WebSocketState.CLOSING || newState == WebSocketState.CLOSED) && websocket != null){
                    disconnect()
                }
            }
        }
    }
}
