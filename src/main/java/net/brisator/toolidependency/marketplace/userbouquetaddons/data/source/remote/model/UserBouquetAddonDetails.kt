/*
 * Extends the add-on with remaining watching hours. equals, hashCode and toString read only that
 * field, so two details that differ only in inherited fields compare equal.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import com.google.gson.annotations.SerializedName

class UserBouquetAddonDetails : UserBouquetAddon() {
    @SerializedName("remainingWatchingHours")  val remainingWatchingHours: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBouquetAddonDetails) return false

        if (remainingWatchingHours != other.remainingWatchingHours) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return remainingWatchingHours ?: 0
    }

    override fun toString(): String {
        return "UserBouquetAddonDetails(remainingWatchingHours=$remainingWatchingHours)"
    }

}
