/*
 * Loads a season's episodes page by page and publishes the replies, loading state and errors
 * through one ObservableResource. Each call turns a list position into a page and is skipped if
 * that page was already requested, a request is running, or the position is past the known total.
 * lastPage, isFetching and totalItems are the shared state that guards these repeats.
 */
package net.brisator.toolidependency.vod.episodes.local

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse
import net.brisator.toolidependency.vod.episodes.presentation.GetSeasonEpisodesUseCase
import javax.inject.Inject

class SeasonEpisodesViewModel @Inject constructor(private val getSeasonEpisodesUseCase: GetSeasonEpisodesUseCase): DisposableViewModel() {

    /**
     * Set from subscription until the request ends; while it is true, every new fetch returns
     * early.
     */
    var isFetching = false
    val seasonEpisodesObservableResource by lazy { ObservableResource<SeasonEpisodesResponse>() }

    /**
     * -1 means no page has been requested yet, or the last request failed.
     */
    var lastPage = -1
    /**
     * Stays -1 until an OK reply arrives, so until then only position 0 passes the range check.
     */
    var totalItems = -1

    fun fetchSeasonEpisodes(seasonId: String?, limit: Int = 10, position: Int = 0) {
        if (seasonId == null) return

        // page index of the requested position, counted in steps of 10 items
        val page = position/10
        // lastPage is set before the request, so another call for the same page returns here while
        // that request is pending or after it succeeds.
        if (page == lastPage || isFetching) return

        // Example with totalItems 25: position 20 gives page 2 and passes because 20 < 25.
        // Position 30 is past the total, so nothing is fetched.
        if (position < totalItems || position == 0) {
            lastPage = page
            val disposable = getSeasonEpisodesUseCase.execute(seasonId, page, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        seasonEpisodesObservableResource.loading.value = true
                        isFetching = true
                    }
                    .doFinally {
                        seasonEpisodesObservableResource.loading.value = false
                        isFetching = false
                    }
                    .subscribe({
                        // Only status "OK" stores the total and publishes the reply. Any other
                        // status clears lastPage and posts an UNEXPECTED TooliException carrying
                        // the reply's message.
                        if (it.status == "OK") {
                            totalItems = it.total
                            seasonEpisodesObservableResource.value = it
                        } else {
                            lastPage = -1
                            seasonEpisodesObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, it.message)
                        }
                    }, {
                        // Clearing lastPage lets the same page be requested again. Errors that are
                        // not a TooliException post nothing to error.
                        lastPage = -1
                        if (it is TooliException) {
                            seasonEpisodesObservableResource.error.value = it
                        }
                    })
            addDisposable(disposable)
        }
    }
}
