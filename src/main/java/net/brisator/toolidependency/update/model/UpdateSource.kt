/*
 * Gson model of an update's source and URL; path has no annotation, so it maps by its field name
 * and can be set from outside.
 */
package net.brisator.toolidependency.update.model

import com.google.gson.annotations.SerializedName

class UpdateSource {
    @SerializedName("source")
    var source: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    var path: String? = null

    companion object
}
