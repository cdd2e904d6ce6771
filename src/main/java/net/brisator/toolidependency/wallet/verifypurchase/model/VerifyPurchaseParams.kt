package net.brisator.toolidependency.wallet.verifypurchase.model

import com.google.gson.annotations.SerializedName

/**
 * A store purchase for the server to verify: the product (store SKU), the purchase token, the
 * store order id and the PurchaseType name.
 */
data class VerifyPurchaseParams(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("purchaseType")
    val purchaseType: String
)
