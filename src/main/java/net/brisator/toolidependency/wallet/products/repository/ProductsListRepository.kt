/*
 * Source the interactor calls to fetch products. It takes ready-built header and query maps plus
 * the request parameters, and emits the raw response for the interactor to map into statuses.
 */
package net.brisator.toolidependency.wallet.products.repository

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.domain.params.WalletProductsListPrams as ProductsListParams
import net.brisator.toolidependency.wallet.products.data.model.ProductsListResponse

interface ProductsListRepository {

    fun getProducts(headers: HashMap<String, String>,
                    queryParams: HashMap<String, String>,
                    params: ProductsListParams): Observable<ProductsListResponse>
}
