/*
 * A Media item read from JSON that also carries an optional Price.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

class PricedItem : Media() {
    @SerializedName("price")
    var price: Price? = null
}
