/*
 * Two addon states, which Gson maps from the strings ENABLE and DISABLE, and whose toString
 * returns those same strings.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.model

import com.google.gson.annotations.SerializedName

enum class AddonStatus {

    @SerializedName(value = "ENABLE")
    ENABLE,

    @SerializedName(value = "DISABLE")
    DISABLE;


    override fun toString() = when(this){
        ENABLE -> "ENABLE"
        DISABLE -> "DISABLE"
    }

}
