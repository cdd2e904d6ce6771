package net.brisator.tooliprime.vod.discovery.settings

import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

/**
 * Plain mutable fields with defaults; nothing here notifies observers when they change.
 */
class DiscoverySettings @Inject constructor() : DisposableViewModel() {

    var dubbed: Boolean = false

    var autoPlay: Boolean = false

    var pageSize: Int = 1

    /**
     * The page the see-all lists ask for next: the same value as [pageSize].
     */
    val connectivitySubject: Int
        get() = pageSize

    /**
     * Whether every page is loaded, so the see-all lists stop asking: the same value as
     * [autoPlay].
     */
    val connectedSubject: Boolean
        get() = autoPlay

    private val flagsLazy by lazy {
        MutableLiveData<Boolean>()
    }
}
