/*
 * Turns a products list request into a stream of ProductsListStatus values. It builds common
 * headers from the stored access token and device details, and a language query map that falls
 * back to English when no language is stored. It then calls the repository and maps each response:
 * an OK status with items gives Success, an OK status with no items gives Empty, and any other
 * status gives ErrorStatus. A failure in the stream becomes an Error value instead of an onError
 * signal.
 */
package net.brisator.toolidependency.wallet.products.di

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.common.buildHeaders as buildCommonHeaders
import net.brisator.toolidependency.core.common.buildLanguageHeaders as buildCommonQueryParameters
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.domain.params.WalletProductsListPrams as ProductsListParams
import net.brisator.toolidependency.wallet.products.data.model.ProductsListResponse
import net.brisator.toolidependency.wallet.products.list.state.ProductsListStatus
import net.brisator.toolidependency.wallet.products.repository.ProductsListRepository

class ProductsListInteractor @Inject constructor(
        private val productsListRepository: ProductsListRepository,
        private val userPreference: UserPreferences) {

    fun getProducts(walletProductsListPrams: ProductsListParams): Observable<ProductsListStatus> =
        productsListRepository.getProducts(
                headers = buildCommonHeaders(
                               userPreference.accessToken,
                               deviceID = userPreference.deviceId,
                               deviceName = userPreference.deviceName,
                               platform = userPreference.platform.name),

                queryParams = buildCommonQueryParameters(
                                userPreference.language ?: Language.en.name),
                params = walletProductsListPrams
        ).flatMap {
            mapResponse(it)
        }.onErrorReturn {
            // onErrorReturn emits this one value and then completes, so subscribers see an Error
            // status rather than a stream failure.
            mapError(it)
        }




    /**
     * Compares the status with the exact string OK. A null status takes the else branch and is
     * reported as UNKNOWN_STATUS, and a null message becomes an empty string.
     */
    private fun mapResponse(response: ProductsListResponse): Observable<ProductsListStatus> =
            if (response.status == "OK")

                    /**
                     * orEmpty treats a null result like an empty list, so both null and [] under
                     * OK give Empty. The !! is reached only when the list has items.
                     */
                    if (response.result.orEmpty().isNotEmpty())
                            Observable.just<ProductsListStatus>(ProductsListStatus.Success(response.result!!))
                    else
                            Observable.just<ProductsListStatus>(ProductsListStatus.Empty)
            else
                    Observable.just<ProductsListStatus>(ProductsListStatus.ErrorStatus(
                            status = response.status ?: "UNKNOWN_STATUS",
                            message = response.message ?: "")
                    )



    private fun mapError(throwable: Throwable): ProductsListStatus =
            ProductsListStatus.Error(throwable)

}
