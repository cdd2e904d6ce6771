/*
 * Describes one bouquet add-on as Gson reads it from JSON, with each property bound to the key in
 * its SerializedName, and as a Parcelable that can be passed in a Bundle.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.brisator.toolidependency.vod.model.Price

/**
 * Every property is nullable with a null default, so callers must handle any missing key.
 */
@Parcelize
data class BouquetAddOn(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("coverPath")
    val coverPath: String? = null,
    @SerializedName("channelCount")
    val channelCount: Int? = null,
    @SerializedName("bouquetId")
    val bouquetId: String? = null,
    @SerializedName("overview")
    val overview: String? = null,
    @SerializedName("watchingHours")
    val watchingHours: Int? = null,
    @SerializedName("price")
    val price: Price? = null,
    @SerializedName("channels")
    val channels: List<String>? = null
) : Parcelable
