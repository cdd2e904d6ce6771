/*
 * Base search filter; its type is serialized as "type" alongside any subclass fields.
 */
package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchFilter constructor(

    @SerializedName("type")
    var type: SearchType? = null

) : Serializable
