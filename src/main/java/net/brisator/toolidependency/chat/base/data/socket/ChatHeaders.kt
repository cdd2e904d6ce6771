/*
 * Builds the header maps for chat HTTP calls. Both carry the auth token and user id, and the JSON
 * variant also sets a JSON content type.
 */
package net.brisator.toolidependency.chat.base.data.socket

fun createJsonHeaders(chatAuthToken: String, chatUserId: String): HashMap<String, String> {
    return HashMap<String, String>().apply {
        put("Content-Type", "application/json")
        put("X-Auth-Token", chatAuthToken)
        put("X-User-Id", chatUserId)
    }
}

fun createAuthHeaders(chatAuthToken: String, chatUserId: String): HashMap<String, String> {
    return HashMap<String, String>().apply {
        put("X-Auth-Token", chatAuthToken)
        put("X-User-Id", chatUserId)
    }
}
