package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Either bound may be null; equality compares both from and to.
 */
data class ReleaseDateInterval constructor(

    /**
     * Minimal year of the release interval
     */
    @SerializedName("from")
    var from: Int? = null,

    /**
     * Maximal year of the release interval
     */
    @SerializedName("to")
    var to: Int? = null,

) : Serializable
