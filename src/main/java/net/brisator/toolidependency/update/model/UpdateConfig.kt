/*
 * Gson model of update settings, with separate sources for phone and TV builds plus a
 * how-to-update page URL.
 */
package net.brisator.toolidependency.update.model

import com.google.gson.annotations.SerializedName

class UpdateConfig {
    @SerializedName("android")
    var android: UpdateSource? = null
        private set

    @SerializedName("android_tv")
    var androidTv: UpdateSource? = null
        private set

    @SerializedName("how_to_update_page_url")
    var howToUpdatePageUrl: String? = null
        private set

    companion object
}
