package net.brisator.tooliprime.vod.discovery.movies.presentation.providers

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.SingleLiveEvent as EventLiveData

/**
 * Paging state: page starts at 1, with no load or refresh running.
 */
class MoviesViewModel : DisposableViewModel() {
    var loading = false
    var refreshing = false
    var page = 1

    /**
     * Whether the last page is loaded; the see-all list then stops asking for more.
     */
    var lastPage = false

    private val booleanEvent: EventLiveData<Boolean> by lazy { EventLiveData<Boolean>() }
}
