/*
 * Unlock allowance kinds, serialized under their own constant names.
 */
package net.brisator.toolidependency.account.data.model.enums

import com.google.gson.annotations.SerializedName

enum class UnlockLimit(status: String) {
    @SerializedName("LIMITED") LIMITED("LIMITED"),
    @SerializedName("UNLIMITED") UNLIMITED("UNLIMITED")
}
