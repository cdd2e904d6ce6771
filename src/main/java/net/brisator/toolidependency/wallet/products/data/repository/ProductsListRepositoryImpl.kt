/*
 * Fetches the wallet product list by passing the caller's headers, query parameters and body
 * unchanged to ProductsListAPI and returning its Observable as it is.
 */
package net.brisator.toolidependency.wallet.products.data.repository

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.domain.params.WalletProductsListPrams
import net.brisator.toolidependency.wallet.products.data.model.ProductsListResponse
import net.brisator.toolidependency.wallet.products.data.source.remote.ProductsListAPI
import net.brisator.toolidependency.wallet.products.repository.ProductsListRepository

class ProductsListRepositoryImpl(
    private val api: ProductsListAPI
) : ProductsListRepository {

    override fun getProducts(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: WalletProductsListPrams
    ): Observable<ProductsListResponse> {
        // No request is sent here; the Retrofit call runs when the returned Observable is
        // subscribed.
        return api.getProducts(headers, queryParams, params)
    }
}
