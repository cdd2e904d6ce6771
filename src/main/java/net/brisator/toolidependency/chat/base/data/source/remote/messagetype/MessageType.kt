/*
 * Lists the chat message kinds, each paired with the string that stands for it on the wire.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.messagetype

enum class MessageType(val value: String) {
    TEXT("text"),
    TEXTATTACHMENT("textAttachment"),
    IMAGE("image"),
    OTHER("other"),
}
