package net.brisator.toolidependency.chat.base.data.source.remote.model

import java.util.Date

/**
 * The chat screens name the remote message Message2.
 */
typealias Message2 = Message

/**
 * The chat thread names the server's copy of a message MessageData.
 */
typealias MessageData = Message

// Kotlin callers read and write the message's fields as properties; Message keeps them behind
// Java-style accessors.

var Message.text: String
    get() = getText()
    set(value) = setText(value)

var Message.attachments: ArrayList<Attachment>?
    get() = getAttachments()
    set(value) = setAttachments(value)

var Message.date: Date?
    get() = getDate()
    set(value) = setDate(value)

var Message.user: UserRef?
    get() = getUser()
    set(value) = setUser(value)

val Message.documentId: String? get() = getDocumentId()

val Message.messageId: String? get() = getMessageId()

val ImageDimensions.width: Int get() = getWidth()

val ImageDimensions.height: Int get() = getHeight()

val UserRef.username: String? get() = getUsername()
val UserRef.userId: String? get() = getUserId()

// The chat view model and socket client read these under the names below: the message's type
// ("t"), its text ("msg") and its sender ("u").
val Message.type: String get() = getType()

val Message.msg: String get() = getText()

val Message.fromUser: UserRef? get() = getUser()

val UserRef.id: String? get() = getUserId()

val ChatUser.userId: String get() = getUserId()

val SendTextChatResponse.message: TimestampedMessage? get() = getMessage()

val JoinChannelChatResponse.success: Boolean? get() = getSuccess()
