/*
 * A Provider plus overview, cover image and website. equals, hashCode and toString use only these
 * three fields, so inherited fields such as providerId and name take no part.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

class ProviderDetails : Provider() {
    @SerializedName("overview")
    var overview: String? = null

    @SerializedName("coverImgPath")
    var coverImgPath: String? = null

    @SerializedName("website")
    var website: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderDetails) return false

        if (overview != other.overview) return false
        if (coverImgPath != other.coverImgPath) return false
        if (website != other.website) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null String gives 0, so an instance with all three fields null hashes to
        // 0.
        var result = overview.hashCode()
        result = 31 * result + coverImgPath.hashCode()
        result = 31 * result + website.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProviderDetails(overview=$overview, coverImgPath=$coverImgPath, website=$website)"
    }


}
