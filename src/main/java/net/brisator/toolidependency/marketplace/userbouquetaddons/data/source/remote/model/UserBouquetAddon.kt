/*
 * Holds one add-on as Gson parses it from the JSON keys named in each annotation. Every field is
 * nullable and defaults to null, so a missing key leaves the field null instead of failing the
 * parse. The class is open so that the details model can extend it. It is Serializable so that it
 * can travel inside AddonState.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class UserBouquetAddon(@SerializedName("id")                val id: String?                 = null,
                            @SerializedName("name")              val name: String?               = null,
                            @SerializedName("coverPath")         val coverPath: String?          = null,
                            @SerializedName("channelCount")      val channelCount: Int?          = null,
                            @SerializedName("bouquetId")         val bouquetId: String?          = null,
                            @SerializedName("overview")          val overview: String?           = null,
                            @SerializedName("watchingHours")     val watchingHours: Int?         = null,
                            @SerializedName("channels")          val channels: List<String>?     = null,
                            @SerializedName("autoRenewMonthly")  val autoRenewMonthly: Boolean?  = null,
                            @SerializedName("startDate")         val startDate: String?          = null,
                            @SerializedName("endDate")           val endDate: String?            = null,
                            @SerializedName("status")            val status: AddonStatus?        = null,
                            @SerializedName("serverFetchDate")   val serverFetchDate: String?    = null
): Serializable
