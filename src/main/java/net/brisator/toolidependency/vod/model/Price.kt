/*
 * Price mapped by Gson, with coins, value and currency, and with equals, hashCode and toString
 * built from all three fields.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Price : Serializable {
    @SerializedName("coins")
    var coins: Int? = null

    @SerializedName("value")
    var value: Double? = null

    @SerializedName("currency")
    var currency: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) {
            return false
        }

        if (coins != other.coins) {
            return false
        }
        if (value != other.value) {
            return false
        }
        // This negated, null-aware check is true exactly when both currencies are null or equal:
        // null matches null, while "USD" does not match null.
        return !if (currency != null) {
            currency != other.currency
        } else {
            other.currency != null
        }

    }

    override fun hashCode(): Int {
        // Folds the three fields together with multiplier 31, using 0 for null, so equal Prices
        // hash alike as HashMap and HashSet require.
        var result = if (coins != null) coins!!.hashCode() else 0
        result = 31 * result + if (value != null) value!!.hashCode() else 0
        result = 31 * result + if (currency != null) currency!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Price(coins=" + coins +
                ", value=" + value +
                ", currency=" + currency +
                ")"
    }
}
