/*
 * Holds two observable holders, one Boolean and one String, created once per instance and exposed
 * through getter-only properties; the class never sets a value in either.
 */
package net.brisator.tooliprime.livestream.discoverychannel.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import javax.inject.Inject

class DiscoveryChannelViewModel @Inject constructor() : DisposableViewModel() {

    private val visibleFlag = ObservableResource<Boolean>()
    private val messageText = ObservableResource<String>()

    /**
     * Returns the visibleFlag holder, so every caller shares that single instance.
     */
    val connectivitySubject: ObservableResource<Boolean>
        get() = visibleFlag

    val connectedSubject: ObservableResource<String>
        get() = messageText
}
