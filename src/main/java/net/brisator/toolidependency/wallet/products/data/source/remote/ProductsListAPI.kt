/*
 * Declares the Retrofit endpoint for the wallet product list: a POST to mobile/wallet/products
 * where header map entries become request headers, query map entries become URL parameters and
 * params becomes the request body.
 */
package net.brisator.toolidependency.wallet.products.data.source.remote

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.domain.params.WalletProductsListPrams
import net.brisator.toolidependency.wallet.products.data.model.ProductsListResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ProductsListAPI {
    @POST("mobile/wallet/products")
    fun getProducts(@HeaderMap headers: HashMap<String, String>,
                    @QueryMap queryParams: HashMap<String, String>,
                    @Body params: WalletProductsListPrams): Observable<ProductsListResponse>
}
