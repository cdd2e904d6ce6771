/*
 * Holds a store product's display texts together with its billing SkuDetails.
 */
package net.brisator.toolidependency.wallet.purchase.product

import com.android.billingclient.api.SkuDetails

data class WalletProduct(
    var title: String,
    var description: String,
    var price: String,
    var skuDetails: SkuDetails)
