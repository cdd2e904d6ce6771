/*
 * Adds one add-on's details, read from the key result, to the shared base response.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

class UserBouquetAddonDetailsResponse : BaseResponse() {
    @SerializedName("result")  val result: UserBouquetAddonDetails? = null
}
