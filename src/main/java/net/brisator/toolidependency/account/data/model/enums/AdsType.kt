/*
 * Ad categories. Each serialized JSON name equals its constant name.
 */
package net.brisator.toolidependency.account.data.model.enums

import com.google.gson.annotations.SerializedName

enum class AdsType(adsType: String) {
    @SerializedName("STREAM_ADS") STREAM_ADS("STREAM_ADS"),
    @SerializedName("VOD_ADS") VOD_ADS("VOD_ADS"),
    @SerializedName("APP_ADS") APP_ADS("APP_ADS")
}
