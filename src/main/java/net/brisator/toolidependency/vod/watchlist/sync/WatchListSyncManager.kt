/*
 * Keeps the watch-list ID cache and the server in step for movies and series. Local adds and
 * removes only queue an ID in a pending list. Those lists are pushed at start-up, when a
 * pending-list preference key changes, and when connectivity returns. A successful push clears the
 * queue and folds its IDs into the cached list, while a failure leaves the queue for the next
 * trigger.
 */
package net.brisator.toolidependency.vod.watchlist.sync

import android.content.SharedPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.model.VodType
import net.brisator.toolidependency.vod.watchlist.factory.WatchListUseCase
import javax.inject.Inject

class WatchListSyncManager @Inject constructor(private val watchListUseCase: WatchListUseCase, private val userPreference: UserPreferences) :
    DisposableViewModel(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set only when syncWatchListCache completes for the type, so a later successful add can retry
     * a fetch that failed or had not finished.
     */
    private var didFetchSeriesWatchListIds = false
    private var didFetchMoviesWatchListIds = false

    /**
     * Every call here subscribes on the io scheduler, so the fetches and pushes finish in no fixed
     * order even though they start in this sequence.
     */
    init {
        fetchAndCacheWatchlistIdsLocally(VodType.MOVIE)
        fetchAndCacheWatchlistIdsLocally(VodType.SERIES)
        addToWatchListRemotely(VodType.MOVIE)
        addToWatchListRemotely(VodType.SERIES)
        removeFromWatchListRemotely(VodType.MOVIE)
        removeFromWatchListRemotely(VodType.SERIES)
        registerPreferenceListener()
        observeNetworkConnectivity()
    }

    /**
     * Only queues the ID in the pending add list through the use case; nothing is sent from here.
     */
    fun addWatchListId(id: String, vodType: VodType) {
        watchListUseCase.addToWatchList(id, vodType)
    }

    fun removeWatchListId(id: String, vodType: VodType) {
        watchListUseCase.removeFromWatchList(id, vodType)
    }

    /**
     * Checks only the cached ID list, and a null type is looked up as MOVIE.
     */
    fun isInWatchList(id: String, vodType: VodType?): Boolean {
        return watchListUseCase.isInWatchList(id, vodType)
    }

    private fun registerPreferenceListener() {
        userPreference.getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        userPreference.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
        super.onCleared()
    }

    /**
     * Each key must equal the key its pending list is stored under, or changes to that list never
     * trigger a push; any other key is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        key?.let {
            when (key) {
                "WATCH_LIST_SERIES_T0_BE_ADDED" -> addToWatchListRemotely(VodType.SERIES)
                "WATCH_LIST_SERIES_T0_BE_REMOVED" -> removeFromWatchListRemotely(VodType.SERIES)
                "WATCH_LIST_MOVIES_T0_BE_ADDED" -> addToWatchListRemotely(VodType.MOVIE)
                "WATCH_LIST_MOVIES_T0_BE_REMOVED" -> removeFromWatchListRemotely(VodType.MOVIE)
            }
        }
    }

    /**
     * Calls add to watchListRemotely use case every time
     * items are added or removed to or from items to be
     * synced.
     * @param vodType contains either [VodType.MOVIE] or [VodType.SERIES]
     */
    private fun addToWatchListRemotely(vodType: VodType) {
        //Get watch list to be added
        val cachedList = watchListUseCase.getWatchListToBeAddedIds(vodType)
        // An empty queue means there is nothing to send; this also ends a re-entrant call if
        // clearing the list fires the preference listener again.
        if (cachedList.isEmpty()) return
        // Errors are swallowed and nothing is cleared, so a failed batch stays queued until the
        // next preference change or reconnect.
        val disposable = watchListUseCase
            .addToWatchList(cachedList, vodType)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // After a successful add, the type's server IDs are re-fetched only if its first
                // fetch never completed; any other VodType skips this.
                when (vodType) {
                    VodType.MOVIE -> {
                        if (!didFetchMoviesWatchListIds) fetchAndCacheWatchlistIdsLocally(VodType.MOVIE)
                    }
                    VodType.SERIES -> {
                        if (!didFetchSeriesWatchListIds) fetchAndCacheWatchlistIdsLocally(VodType.SERIES)
                    }
                    else -> { }
                }
                //Success clear to be added
                watchListUseCase.clearWatchListToBeAddedIds(vodType)
                //Save cached ids to local source
                watchListUseCase.cacheNewlyAddedWatchListIDs(vodType, cachedList)
            }, {
                //Do nothing
            })
        disposable.addTo(disposables)
    }

    /**
     * Calls remove from watchListRemotely use case every time
     * items are added or removed to or from items to be
     * synced.
     * @param vodType series/Movie
     */
    private fun removeFromWatchListRemotely(vodType: VodType) {
        //Get watch list to be removed
        val cachedList = watchListUseCase.getWatchListToBeRemovedIds(vodType)
        if (cachedList.isEmpty()) return

        // Unlike the add path, the result is observed on the main thread, so the clear and the
        // cache update run there; a failure likewise leaves the queue intact.
        val disposable = watchListUseCase
            .removeFromWatchList(cachedList, vodType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
            }
            .doFinally {
            }
            .subscribe({
                //Success clear to be removed
                watchListUseCase.clearWatchListToBeRemovedIds(vodType)
                //Cache object with removal of ids, synced remotely
                watchListUseCase.deleteNewlyRemovedWatchListIDs(vodType, cachedList)
            }, {
                //Do nothing
            })
        disposable.addTo(disposables)
    }

    /**
     * Saves the server's ID list for the type as the cache, or an empty list when the response has
     * none, and sets that type's flag on completion; an error leaves the flag false.
     */
    private fun fetchAndCacheWatchlistIdsLocally(vodType: VodType) {
        val disposable = watchListUseCase.syncWatchListCache(vodType)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                when (vodType) {
                    VodType.MOVIE -> didFetchMoviesWatchListIds = true
                    VodType.SERIES -> didFetchSeriesWatchListIds = true
                    else -> { }
                }
            }
            .subscribe({
            }, {
                //Do nothing
            })
        disposable.addTo(disposables)
    }

    /**
     * Every true emission pushes both queues for both types; false is ignored, and no ID fetch is
     * retried here.
     */
    private fun observeNetworkConnectivity() {
        val disposable = InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (isNetworkConnected) {
                    addToWatchListRemotely(VodType.MOVIE)
                    addToWatchListRemotely(VodType.SERIES)
                    removeFromWatchListRemotely(VodType.MOVIE)
                    removeFromWatchListRemotely(VodType.SERIES)
                }
            }
        disposable.addTo(disposables)
    }

}
