package net.brisator.tooliprime.vod.discovery.settings

import net.brisator.toolidependency.d.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel

/**
 * Plain mutable fields with defaults; nothing here notifies observers when they change.
 */
class DiscoverySettings : DisposableViewModel() {

    var dubbed: Boolean = false

    var autoPlay: Boolean = false

    var pageSize: Int = 1

    private val flagsLazy by lazy {
        MutableLiveData<Boolean>()
    }
}
