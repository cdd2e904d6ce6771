package net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * [EpgSupportedChannelsResponse] is an model object that represents epg supported channels response on server side.
 */
data class EpgSupportedChannelsResponse(@SerializedName("status") val status:String,
                                        @SerializedName("message") val message:String,
                                        @SerializedName("result") val result: ArrayList<EpgSupportedChannelsResponse.Result>?) {

    /**
     * The wire keys are the short names "i" and "n". The Kotlin properties can be renamed, but the
     * annotation values must match the server.
     */
    data class Result(@SerializedName("i") val channelId:String,
                      @SerializedName("n") val channelName:String?,
                      @SerializedName("logo") val logo:String?)
}
