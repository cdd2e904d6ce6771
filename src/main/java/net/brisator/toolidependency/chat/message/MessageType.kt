/*
 * Kinds of chat items; ChatMessage sets TEXT, IMAGE, GIF or STICKER from server messages.
 */
package net.brisator.toolidependency.chat.message

enum class MessageType {
    DATE, IMAGE, TEXT, NO_NEW_MESSAGES, STICKER, GIF
}
