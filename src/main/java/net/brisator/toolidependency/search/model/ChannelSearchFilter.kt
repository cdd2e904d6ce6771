/*
 * Channel-specific filter; data-class equality and toString cover only genre, not the inherited
 * type.
 */
package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName

data class ChannelSearchFilter constructor(

    /**
     * Selected channel genre
     */
    @SerializedName("genre")
    var genre: String? = null

) : SearchFilter()
