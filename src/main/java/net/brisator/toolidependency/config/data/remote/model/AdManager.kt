package net.brisator.toolidependency.config.data.remote.model

import net.brisator.toolidependency.firebase.environment.Environment

/**
 * The server configuration the chat screens read from one shared instance. The chat URL follows
 * the environment in force when it is read.
 */
class AdManager private constructor() {

    val chatURL: String get() = Environment.environment.getChatURL()

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
