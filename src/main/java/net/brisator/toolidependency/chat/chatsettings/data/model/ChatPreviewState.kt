/*
 * Data-layer preview states; DISABLED is derived from user settings and never written to
 * preferences.
 */
package net.brisator.toolidependency.chat.chatsettings.data.model

enum class ChatPreviewState {
    EXPANDED, COLLAPSED, DISABLED
}
