/*
 * Adds the add-on list under result and a total count, which is private and not read here.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

class UserBouquetAddonsResponse : BaseResponse() {
    @SerializedName("total")   private  val total: Int? = null
    @SerializedName("result")  val result: List<UserBouquetAddon>? = null
}
