package net.brisator.toolidependency.chat.base.data.source.remote.model

import java.util.Date

/**
 * The chat screens name the remote message Message2.
 */
typealias Message2 = Message

// Kotlin callers read and write the message's fields as properties; Message keeps them behind
// Java-style accessors.

var Message.text: String
    get() = getText()
    set(value) = setText(value)

val Message.attachments: ArrayList<Attachment>? get() = getAttachments()

var Message.date: Date?
    get() = getDate()
    set(value) = setDate(value)

val Message.user: UserRef? get() = getUser()

val Message.documentId: String? get() = getDocumentId()

val Message.messageId: String? get() = getMessageId()

val ImageDimensions.width: Int get() = getWidth()

val ImageDimensions.height: Int get() = getHeight()
