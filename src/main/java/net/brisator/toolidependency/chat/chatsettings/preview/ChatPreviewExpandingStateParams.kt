/*
 * Wraps the preview state that the save use case passes to the repository.
 */
package net.brisator.toolidependency.chat.chatsettings.preview

data class ChatPreviewExpandingStateParams(
    val chatPreviewStateEntity: ChatPreviewStateEntity
)
