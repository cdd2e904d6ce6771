/*
 * Closed set of outcomes for loading the products list: a non-empty package list, an empty result,
 * a thrown error, or a non-OK server status with its message.
 */
package net.brisator.toolidependency.wallet.products.list.state

import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage

sealed class ProductsListStatus {

    class Success (val productList: List<CoinsPackage>) : ProductsListStatus()

    object Empty : ProductsListStatus()

    class Error (val throwable: Throwable) : ProductsListStatus()

    class ErrorStatus (val status: String, val message: String) : ProductsListStatus()
}
