/*
 * Gson model for a JSON object with a numeric id and a name.
 */
package net.brisator.toolidependency.newsfeed.data.source.remote.model

import com.google.gson.annotations.SerializedName

class NamedId {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var name: String? = null
}
