/*
 * Converts chat preview states in both directions between the data-layer enum and the entity enum:
 * EXPANDED pairs with MAXIMIZED, COLLAPSED with MINIMIZED and DISABLED with DISABLED, so a round
 * trip returns the starting value.
 */
package net.brisator.toolidependency.chat.chatsettings.data.mapping

import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity

/**
 * The when has no else branch, so adding a constant to ChatPreviewState stops compilation here
 * until it is mapped.
 */
fun ChatPreviewState.toEntity(): ChatPreviewStateEntity = when (this) {
    ChatPreviewState.EXPANDED -> ChatPreviewStateEntity.MAXIMIZED
    ChatPreviewState.COLLAPSED -> ChatPreviewStateEntity.MINIMIZED
    ChatPreviewState.DISABLED -> ChatPreviewStateEntity.DISABLED
}

fun ChatPreviewStateEntity.toState(): ChatPreviewState = when (this) {
    ChatPreviewStateEntity.MAXIMIZED -> ChatPreviewState.EXPANDED
    ChatPreviewStateEntity.MINIMIZED -> ChatPreviewState.COLLAPSED
    ChatPreviewStateEntity.DISABLED -> ChatPreviewState.DISABLED
}
