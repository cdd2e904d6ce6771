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

    private val booleanEvent: EventLiveData<Boolean> by lazy { EventLiveData<Boolean>() }
}
