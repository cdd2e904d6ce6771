package net.brisator.toolidependency.chat.message

import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import net.brisator.toolidependency.chat.base.data.source.remote.model.Message2
import net.brisator.toolidependency.chat.base.data.source.remote.model.attachments
import net.brisator.toolidependency.chat.base.data.source.remote.model.height
import net.brisator.toolidependency.chat.base.data.source.remote.model.text
import net.brisator.toolidependency.chat.base.data.source.remote.model.width

/**
 * Wrapper class for the remote chat message model.
 * Contains specific functions that assist displaying chat messages
 * **/
class ChatMessage(var messageType: MessageType = MessageType.TEXT,
                  var remoteMessage: Message2? = null,
                  var messageStatus: DeliveryStatus = DeliveryStatus.RECEIVED,
                  var hidden: Boolean = false,
                  var anonymous: Boolean = false,
                  var pinned: Boolean = false,
                  var edited: Boolean = false,
                  var receiverUserId: String = "",
                  var receiverUserAuthToken: String = "",
                  var read: Boolean = true,
                  private var imageType: ImageOrientation = ImageOrientation.LANDSCAPE,
                  private var muted: Boolean = false){
    companion object {

        private const val TEXT_ANONYMOUS = "#ANONYMOUS_USER#"

        private const val GIF_SEND_MESSAGE_KEY = "#GIF#"
        private const val GIF_EXTENSION = "gif"

        private const val DELIMITER_STICKER = "#STICK#"
    }

    /**
     * Step order matters. The anonymous marker is stripped before the type is detected, and the
     * GIF and sticker markers are stripped only afterwards, because detection reads them.
     * replaceFirst removes just the first occurrence. chatMessage.text itself is changed in place.
     */
    constructor(chatMessage: Message2) : this(){

        remoteMessage = chatMessage

        anonymous = chatMessage.text.contains(TEXT_ANONYMOUS)
        chatMessage.text = chatMessage.text.replaceFirst(TEXT_ANONYMOUS, "")

        // Any attachment makes the message an IMAGE, whatever the text says.
        messageType = when{
            chatMessage.attachments.isNullOrEmpty() ->
                detectMessageType(chatMessage.text)
            else -> MessageType.IMAGE
        }

        chatMessage.text = chatMessage.text.replaceFirst(GIF_SEND_MESSAGE_KEY, "")
        chatMessage.text = chatMessage.text.replaceFirst(DELIMITER_STICKER, "")
        // This must run after messageType is set, because it only acts on IMAGE messages.
        updateImageOrientation()
    }

    /**
     * A message made on this device, shown before the server has confirmed it.
     */
    constructor(messageType: MessageType, remoteMessage: Message2?, messageStatus: DeliveryStatus, isLocalMessage: Boolean) :
        this(messageType, remoteMessage, messageStatus) {
        this.isLocalMessage = isLocalMessage
    }

    var isLocalMessage: Boolean = false

    /**
     * Set on messages that arrived over the socket rather than with the history, and cleared once
     * the view model has passed the message on (the chat preview shows only these).
     */
    var isNewMessage: Boolean = false

    /**
     * Set on messages that arrived over the socket rather than with the history, and kept: the chat
     * thread appends them below the history (isPinned).
     */
    var isReceivedLive: Boolean
        get() = pinned
        set(value) {
            pinned = value
        }

    val deliveryStatus: DeliveryStatus get() = messageStatus

    // The chat thread reads and sets these fields under shorter names.
    var status: DeliveryStatus
        get() = messageStatus
        set(value) {
            messageStatus = value
        }

    val type: MessageType get() = messageType

    var isHidden: Boolean
        get() = hidden
        @JvmName("setIsHidden")
        set(value) {
            hidden = value
        }

    val isAnonymous: Boolean get() = anonymous

    val isPinned: Boolean get() = pinned

    val receiverAuthToken: String get() = receiverUserAuthToken

    val isLandscape: Boolean get() = imageType == ImageOrientation.LANDSCAPE

    // The chat view model and chat screens use these names for the fields above: the server's
    // message, the viewing chat user's id and token, and whether the message was seen or sent
    // anonymously.
    var chatMessage: Message2?
        get() = remoteMessage
        set(value) {
            remoteMessage = value
        }

    var chatUserId: String
        get() = receiverUserId
        set(value) {
            receiverUserId = value
        }

    var chatUserToken: String
        get() = receiverUserAuthToken
        set(value) {
            receiverUserAuthToken = value
        }

    var seen: Boolean
        get() = read
        set(value) {
            read = value
        }

    val isUnread: Boolean get() = !read

    val isAnonymousUser: Boolean get() = anonymous

    @JvmName("markHidden")
    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /**
     * True when the viewing chat user sent the message; the view model sets it.
     */
    var isMine: Boolean = false

    val isMe: Boolean get() = isMine

    // Image dimension updater
    private fun updateImageOrientation(){
        if(messageType == MessageType.IMAGE) {
            val width = remoteMessage?.attachments?.get(0)?.imageDimensions?.width
            val height = remoteMessage?.attachments?.get(0)?.imageDimensions?.height

            if(width != null && height!= null){
                // Square images count as landscape. For example, 1920/1080 ≈ 1.78 gives LANDSCAPE,
                // while 1080/1920 ≈ 0.56 gives PORTRAIT. If either dimension is missing, the
                // LANDSCAPE default is kept.
                imageType = if((width.toDouble() / height) >= 1.0)
                    ImageOrientation.LANDSCAPE
                else ImageOrientation.PORTRAIT
            }
        }
    }

    // Message type detection
    private fun detectMessageType(message: String): MessageType {

        var messageType = MessageType.TEXT

        // gif detection
        if (message.contains(GIF_SEND_MESSAGE_KEY)) {

            val extension =
                MimeTypeMap.getFileExtensionFromUrl(message.replace(GIF_SEND_MESSAGE_KEY, ""))

            // GIF needs both a "gif" extension and a valid URL. Otherwise detection falls through
            // to the sticker check.
            if (extension.toLowerCase() == GIF_EXTENSION
                && URLUtil.isValidUrl(extractUrl(message)))
            // text contains gif document
                return MessageType.GIF
        }

        // stickers detection
        if (message.contains(DELIMITER_STICKER))
            // A GIF match returns early, so it takes priority over the sticker marker.
            messageType = MessageType.STICKER

        return messageType
    }

    private fun extractUrl(text: String): String{
        // Gif message have a format: #GIF#url, so the url is the text after the marker
        val delimiterIndex = text.indexOf(GIF_SEND_MESSAGE_KEY)
        return text.substring(delimiterIndex + GIF_SEND_MESSAGE_KEY.length, text.length)
    }
}
