/*
 * Enumerates the three preview states that the repository stores and returns.
 */
package net.brisator.toolidependency.chat.chatsettings.preview

enum class ChatPreviewStateEntity {
    MAXIMIZED,
    MINIMIZED,
    DISABLED
}
