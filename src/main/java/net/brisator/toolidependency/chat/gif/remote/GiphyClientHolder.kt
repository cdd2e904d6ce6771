package net.brisator.toolidependency.chat.gif.remote

import javax.inject.Inject
import com.giphy.sdk.core.network.api.GPHApi
import com.giphy.sdk.core.network.api.GPHApiClient

/**
 * A convenience class that lazily creates and holds a Giphy client
 */
class GiphyClientHolder @Inject constructor() {
    private var client: GPHApi? = null
    /**
     * Builds the client on the first call and returns that same instance afterwards. Once
     * assigned, it never returns null.
     */
    fun getClient(): GPHApi? {
        if (client == null) {
            // Change this to your api key
            client = GPHApiClient("YOUR_GIPHY_API_KEY")
        }
        return client
    }

    companion object
}
