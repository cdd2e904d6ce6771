/*
 * Base Gson model for a content item. Only id is public; poster, backdrop and type have no
 * accessors here, so only reflection reaches them.
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ContentItem: Serializable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("posterPath")
    private var posterPath: String? = null
    @SerializedName("backdropPath")
    private var backdropPath: String? = null
    @SerializedName("type")
    private var type: String? = null
}
