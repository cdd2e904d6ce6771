package net.brisator.toolidependency.chat.message.model

import net.brisator.toolidependency.chat.message.ChatMessage

/**
 * The chat view model and interactor name the chat message wrapper ChatMessageUIModel.
 */
typealias ChatMessageUIModel = ChatMessage
