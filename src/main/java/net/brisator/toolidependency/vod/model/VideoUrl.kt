/*
 * One stream location described by protocol, codec and URL. Its private-set properties are filled
 * by deserialization. Value equality lets URLs be compared or placed in hashed collections.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoUrl : Serializable {
    /**
     * Private and without an accessor, this id is used only by equals, hashCode and toString.
     */
    @SerializedName("id")
    private var videoId: String? = null

    @SerializedName("protocol")
    var protocol: StreamFormat? = null
        /**
         * The setter is private, so nothing outside this class can change the protocol once the
         * object exists.
         */
        private set

    @SerializedName("encoding")
    var encoding: VideoCodec? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * Two instances are equal only when videoId, protocol, encoding and url all match, with two
     * nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUrl) return false
        if (videoId != other.videoId) return false
        if (protocol != other.protocol) return false
        if (encoding != other.encoding) return false
        if (url != other.url) return false
        return true
    }

    /**
     * Folds the same four fields with multiplier 31 and counts null as 0. It must keep the same
     * fields as equals so that equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = videoId?.hashCode() ?: 0
        result = 31 * result + (protocol?.hashCode() ?: 0)
        result = 31 * result + (encoding?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoUrl(id=" + videoId +
                ", protocol=" + protocol +
                ", encoding=" + encoding +
                ", url=" + url +
                ")"
    }
}
