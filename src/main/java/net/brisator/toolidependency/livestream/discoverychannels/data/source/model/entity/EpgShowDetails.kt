/*
 * Holds a programme guide show entry that adds remaining-time fields to the inherited show data,
 * all filled by Gson from their serialized keys. The two extension properties at the end expose
 * both time values as text.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EpgShowDetails : ShowInfo(),Serializable {

    @SerializedName("timeLeft")
    private val timeLeft : Int? = null
    @SerializedName("formattedTimeLeft")
    private val formattedTimeLeft : String? = null

    // The featured page shows both as text.
    fun timeLeftText(): String? = timeLeft?.toString()

    fun formattedTimeLeftText(): String? = formattedTimeLeft

    /**
     * Equality and the hash use only the two time fields, so inherited fields such as name or
     * endDate play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgShowDetails) return false
        if (timeLeft != other.timeLeft) return false
        if (formattedTimeLeft != other.formattedTimeLeft) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timeLeft ?: 0
        result = 31 * result + (formattedTimeLeft?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EPGShowDetails(timeLeft=$timeLeft, formattedTimeLeft=$formattedTimeLeft)"
    }
}

/**
 * Outside the class this resolves to the extension, because the member with the same name is
 * private. A timeLeft of 15 reads as "15", and null stays null.
 */
val EpgShowDetails.timeLeft: String? get() = timeLeftText()

val EpgShowDetails.formattedTimeLeft: String? get() = formattedTimeLeftText()
