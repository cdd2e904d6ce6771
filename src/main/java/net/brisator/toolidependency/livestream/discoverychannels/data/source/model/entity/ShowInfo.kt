/*
 * Open base class for the show fields shared by guide entries. Each field is read from the JSON
 * key in its SerializedName annotation and is null when that key is absent.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ShowInfo : Serializable {

    @SerializedName("name")
    val name : String? = null
    @SerializedName("overview")
    val overview : String? = null
    @SerializedName("duration")
    private val duration : Int? = null
    @SerializedName("startDate")
    private val startDate : String? = null
    @SerializedName("endDate")
    val endDate : String? = null
    /**
     * The JSON key spells URL in capitals, which differs from the Kotlin name.
     */
    @SerializedName("posterURL")
    val posterUrl : String? = null

    // The featured pager reads the poster as the show's image.
    val imageUrl: String? get() = posterUrl
    @SerializedName("categories")
    private val categories : List<String>? = null
}
