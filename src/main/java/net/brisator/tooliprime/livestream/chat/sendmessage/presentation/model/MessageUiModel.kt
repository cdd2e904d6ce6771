/*
 * Holds a chat message draft: its text, an image URI and an anonymity flag.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.model

data class MessageUiModel(
    val messageText: String,
    val imageUri: String,
    val isAnonymous: Boolean
)
