/*
 * Fetches pages of discovery titles of a Title subtype and publishes them, with loading and error
 * state, through one ObservableResource. loadVods records the filter and list kind, then calls
 * fetchVods. fetchVods builds the use case request, runs it on the io scheduler and wraps it with
 * retryWhenConnectedToInternet before subscribing. connectedSubject reads back from the same
 * resource.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.factory.VodDiscoveryUseCase
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsParams
import net.brisator.toolidependency.vod.mainvod.request.VodListKind
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

class DiscoveryVodsViewModel<T : Title> @Inject constructor(
    private val vodsUseCaseDiscovery: VodDiscoveryUseCase<T>
) : DisposableViewModel() {

    private var filter: String? = null
    val vodsObservableResource: ObservableResource<PagedResponse<T>> by lazy { ObservableResource<PagedResponse<T>>() }
    private var discoveryFilter: VodListKind? = null
    private var featuredVod: T? = null

    /**
     * Builds a fresh list on every read: the current page's results, with featuredVod put first
     * when set. For results [A, B] and featured F it returns [F, A, B], and it is empty before any
     * page arrives.
     */
    val connectedSubject: MutableList<T>
        get() {
            val list = mutableListOf<T>()
            vodsObservableResource.value?.result?.let {
                list.addAll(it)
            }

            featuredVod?.let { vod -> list.add(0, vod) }

            return list
        }

    fun loadVods(page: Int, type: String, discoveryVoDsFilterParam: VodListKind, _filter: String?, genre: String? = null) {
        filter = _filter
        discoveryFilter = discoveryVoDsFilterParam

        // A FEATURED_ITEM request asks for a single title by passing limit 1; every other kind
        // uses the default of 30.
        when (discoveryFilter) {
                VodListKind.FEATURED_ITEM -> {
                    fetchVods(page, type, genre, filter, 1)
                }
                else -> {
                    fetchVods(page, type, genre, filter)
                }
            }
    }



    /**
     * limit is the page size sent in DiscoveryVODsParams along with page, type, filter and genre;
     * the filter parameter here shadows the field of the same name.
     */
    private fun fetchVods(page: Int, type: String, genre: String?, filter: String?, limit: Int = 30) {
        val vodRequest = vodsUseCaseDiscovery.build(
            DiscoveryVODsParams(
                page,
                limit,
                type,
                filter,
                genre
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { vodsObservableResource.loading.postValue(true) }
            .doFinally { vodsObservableResource.loading.postValue(false) }
            .doOnError { vodsObservableResource.error.postValue(it.asTooliException()) }

        vodRequest.retryWhenConnectedToInternet()
            .subscribe(
                { vodsObservableResource.value = it },
                { vodsObservableResource.error.value = it.asTooliException() }
            ).also {
                addDisposable(it)
            }
    }
}
