/*
 * Carries playback details for a programme as parsed from JSON, and is Parcelable so it can be
 * passed between Android components; every field is nullable and none has a default.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EpgInfo(
    @SerializedName("canPlayback")
    val canPlayback: Boolean?,
    @SerializedName("playbackBaseURL")
    val playbackBaseURL: String?,
    @SerializedName("playbackAvailableFrom")
    val playbackAvailableFrom: String?,
    @SerializedName("channelPlaybackName")
    val channelPlaybackName: String?
) : Parcelable {

    companion object

    // The schedule screens read the base URL under this name.
    val playbackBaseUrl: String? get() = playbackBaseURL
}
