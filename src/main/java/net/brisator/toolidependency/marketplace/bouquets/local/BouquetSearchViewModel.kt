/*
 * Searches bouquets page by page and publishes the results, each marked as subscribed or not,
 * through bouquetsObservableResource. It also loads the details of one bouquet into
 * bouquetsDetailsLiveData. Each search result comes from joining a server page with the locally
 * active live TV bouquets. search starts over at page 0, and loadMore asks for the next page. Each
 * successful non-empty page moves the page counter forward. A listener started in init runs a
 * fresh search with no query whenever a bouquet subscription notification arrives on the event
 * bus.
 */
package net.brisator.toolidependency.marketplace.bouquets.local

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.domain.LiveTVChannelsBouquetsUseCase
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsAddOnResponse
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetPageParams as BouquetPrams
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetDetailUseCase
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetsUseCase
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.bouquets.mapping.mapToUI
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import javax.inject.Inject

private const val DEFAULT_PAGE_SIZE = 30

class BouquetSearchViewModel @Inject constructor(
    private val bouquetsUseCase: GetBouquetsUseCase,
    private val bouquetsDetails: GetBouquetDetailUseCase,
    private val liveTVChannelsUseCase: LiveTVChannelsBouquetsUseCase
) :
    DisposableViewModel() {

    /** details resource updates ui for bouquet details*/
    val bouquetsDetailsLiveData = ObservableResource<BouquetAddOnUIModel>()

    /** error resource updates error ui*/
    val bouquetsDetailsExceptionLiveData = ObservableResource<TooliException>()

    /** list resource updates ui for search results*/
    val bouquetsObservableResource = ObservableResource<List<BouquetAddOnUIModel>>()

    /**
     * The details of one bouquet and the errors of loading them, as the details screen reads them.
     */
    val connectivitySubject get() = bouquetsDetailsLiveData
    val connectedSubject get() = bouquetsDetailsExceptionLiveData
    /**
     * -1 makes loadMore return at once until a search has loaded at least one non-empty page.
     */
    private var page: Int = -1
    private var pageSize: Int = DEFAULT_PAGE_SIZE
    private var apiResultsTotal: Int = 0
    private var query: String? = null
    /**
     * Only search sets this back to false, so after a loadMore it reads true until the next
     * search.
     */
    private var loadingMore = false
    private var fetchDisposable: Disposable? = null

    fun isLoadingMore() = loadingMore
    fun getPageSize() = pageSize

    fun search(query: String? = null) {
        page = 0
        loadingMore = false
        this.query = query
        fetchBouquets(DEFAULT_PAGE_SIZE)
    }

    fun loadMore() {
        // Page reaches 1 only after a search got a non-empty first page.
        if (page < 1) return
        loadingMore = true
        fetchBouquets()
    }

    private fun fetchBouquets(
        limit: Int = DEFAULT_PAGE_SIZE
    ) {
        pageSize = limit
        // Captured so that every emission for this request sets the same next page, even when
        // combineLatest emits more than once.
        val requestedPage = page
        // Removing from the composite disposes the earlier fetch, so its late results cannot
        // overwrite the newer ones.
        fetchDisposable?.let { disposables.remove(it) }
        // Emits only once both sources have emitted, then maps again whenever the local live
        // bouquets list changes.
        val disposable = Observable.combineLatest(
            bouquetsUseCase.build(
                BouquetPrams(
                    query, page, limit
                )
            ).toObservable(),
            liveTVChannelsUseCase.getLocalActiveLiveTVBouquets(),
            BiFunction<BouquetsAddOnResponse, List<LiveTVBouquet>, List<BouquetAddOnUIModel>> { response, liveBouquets ->
                apiResultsTotal = response.total
                // The ids of the live bouquets and their add-on ids decide which results are shown
                // as subscribed.
                response.result.mapToUI(
                    liveBouquets.map { it.id },
                    liveBouquets.map { it.addonId })
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { bouquetsObservableResource.loading.postValue(true) }
            .doFinally { bouquetsObservableResource.loading.postValue(false) }
            .doOnError { bouquetsObservableResource.error.value = it.asTooliException() }
            .retryWhenConnectedToInternet()
            .subscribe({
                bouquetsObservableResource.value = it
                if (it.isNotEmpty()) {
                    // An empty page leaves the counter alone, so a later loadMore asks for the
                    // same page again. Example: requestedPage 2 sets page to 3, however many times
                    // the join emits.
                    page = requestedPage + 1
                }
            }, {
                bouquetsObservableResource.error.value = it.asTooliException()
            })
        disposable.addTo(disposables)
        fetchDisposable = disposable
    }

    /**
     * Example: a total of 45 with 30 fetched gives false, and with 45 fetched gives true. Before
     * any response the total is 0, so any count reads as all loaded.
     */
    fun isAllLoaded(fetched: Int) = (apiResultsTotal <= fetched)


    /** Load details for bouquet from endpoint*/
    fun loadBouquetDetails(bouquetsId: String) {
        val disposable = bouquetsDetails.build(bouquetsId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { bouquetsDetailsLiveData.loading.postValue(true) }
            .doFinally { bouquetsDetailsLiveData.loading.postValue(false) }
            .doOnError { bouquetsDetailsExceptionLiveData.postValue(it.asTooliException()) }
            .retryWhenConnectedToInternet()
            .subscribe({
                bouquetsDetailsLiveData.value = it.result.mapToUI()
            }) {
                bouquetsDetailsExceptionLiveData.value = it.asTooliException()
            }
        addDisposable(disposable)
    }

    /**
     * Reloads the search whenever a bouquet subscription notification arrives
     * */
    private fun observeBouquetSubscriptions() {
        // Other notification types are filtered out, and search() drops any query that was in use.
        val disposable = NotificationsRxBus.listen(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .filter { it is NotificationSealed.BouquetSubscription }
            .subscribe {
                search()
            }
        disposable.addTo(disposables)
    }

    init {
        observeBouquetSubscriptions()
    }
}
