/*
 * Loads the channels of one bouquet page by page, PAGE_LIMIT at a time, and publishes each page
 * through channelsResource and errors through errorResource. setBouquetId should be called before
 * loadNextPage, since every request carries whatever id is stored at that moment. The page,
 * isLoading and lastPage fields gate the requests: loadNextPage does nothing while a request is
 * running or after the last page was seen. Each success replaces the resource value with that
 * page's items alone, so observers must gather earlier pages themselves.
 */
package net.brisator.toolidependency.marketplace.bouquets.local

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetChannelsResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsChannel
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetChannelsParams as BouquetsChannelsParams
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetChannelsUseCase
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import javax.inject.Inject

private const val PAGE_LIMIT = 20

class BouquetChannelsViewModel @Inject constructor(
    private val bouquetsUseCase: GetBouquetChannelsUseCase
) : DisposableViewModel() {

    /** channels resource updates ui for channels*/
    val channelsResource by lazy { ObservableResource<List<BouquetsChannel>>() }

    /** error resource updates error ui*/
    val errorResource by lazy { ObservableResource<TooliException>() }

    /**
     * Both getters return the same instances as channelsResource and errorResource, so observers
     * under either name get the same updates.
     */
    val connectivitySubject get() = channelsResource
    val connectedSubject get() = errorResource

    private var page: Int = 0
    private var isLoading: Boolean = false
    private var lastPage: Boolean = false
    private var bouquetId: String = ""

    fun setBouquetId(bouquetId: String) {
        this.bouquetId = bouquetId
    }

    fun isLastPage(): Boolean = lastPage

    fun loadNextPage() {
        if (!lastPage && !isLoading) fetchPage()
    }

    private fun fetchPage() {
        isLoading = true
        val disposable = bouquetsUseCase.build(
            BouquetsChannelsParams(bouquetId, PAGE_LIMIT, page)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { channelsResource.loading.postValue(false) }
            .doOnError { channelsResource.error.postValue(it.asTooliException()) }
            .subscribe({
                // The check runs before page++, so it still sees the index of the page just
                // loaded.
                checkIfLastPage(it.result.size, it.total)
                handleOnSuccess(it)
                page++
                isLoading = false
            }, {
                // Page and lastPage stay as they were on failure, so the next loadNextPage asks
                // for the same page again.
                val e = if (it is TooliException) {
                    channelsResource.error.value = it
                    it
                } else TooliException(TooliException.Kind.UNEXPECTED, it).apply {
                    channelsResource.error.value = this
                }
                handleOnError(e)
                isLoading = false
            })
        addDisposable(disposable)
    }

    private fun handleOnSuccess(response: BouquetChannelsResponse?) {
        channelsResource.value = response?.result
    }

    private fun handleOnError(error: TooliException) {
        errorResource.value = error
    }

    /**
     * Example: page 2, size 20, total 60 gives 3 * 20 = 60 >= 60, so the page is last. A short
     * page also ends paging, and a null total becomes 0, which makes any page last.
     */
    private fun checkIfLastPage(size: Int, total: Int?) {
        lastPage = size < PAGE_LIMIT ||
                ((page + 1) * PAGE_LIMIT >= (total ?: 0))
    }
}
