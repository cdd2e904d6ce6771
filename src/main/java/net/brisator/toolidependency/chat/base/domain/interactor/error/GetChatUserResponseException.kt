/*
 * Raised when the chat user lookup returns a non-OK status, and keeps that status beside the
 * message.
 */
package net.brisator.toolidependency.chat.base.domain.interactor.error

import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUserResponse

class GetChatUserResponseException(message: String, statusCode: ChatUserResponse.Status) : Exception(message) {
    private var status = ChatUserResponse.Status.UNKNOWN
    init {
        this.status = statusCode
    }
}
