/*
 * Creates a new WebSocket for the chat server, using the URL from the user's current environment
 * and a fixed connection timeout.
 */
package net.brisator.toolidependency.chat.model

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChatSocketFactory {


    fun createSocket(pref: UserPreferences): WebSocket {


        val serverUrl = pref.environment.getChatSocketURL()
        return WebSocketFactory().setConnectionTimeout(SOCK_TIME_OUT).createSocket(serverUrl)
    }

    companion object {

        /**
         * The connection timeout is in milliseconds, so this is 30 seconds.
         */
        private const val SOCK_TIME_OUT: Int = 30000
    }


}
