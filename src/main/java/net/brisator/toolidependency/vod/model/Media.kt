/*
 * Gson-mapped description of one playable item, with its provider, DRM flag, available tracks and
 * stream URL list, all nullable. pickStreamUrl in StreamSelect reads streamUrls to choose the URL
 * to play.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * Media with no arguments has null fields, empty of streams, and drmProtected false.
 */
open class Media(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("providerReferenceId")
        val providerReferenceId: Platform? = null,
        @SerializedName("drmProtected")
        val drmProtected: Boolean = false,
        @SerializedName("provider")
        val provider: Provider? = null,
        @SerializedName("duration")
        private val duration: Double? = null,
        @SerializedName("formattedDuration")
        private val formattedDuration: String? = null,
        @SerializedName("streamUrls")
        val streamUrls: List<VideoUrl>? = null,
        @SerializedName("unlockDuration")
        val unlockDuration: String? = null,
        @SerializedName("watchingHours")
        val watchingHours: String? = null,
        @SerializedName("qualities")
        val qualities: List<String>? = null,
        @SerializedName("audio")
        val audio: List<String>? = null,
        @SerializedName("subtitles")
        val subtitles: List<String>? = null
) : Serializable
