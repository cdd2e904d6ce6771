package net.brisator.tooliprime.livestream.discoverychannel.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.d.livedata.ObservableResource as ObservableData
import javax.inject.Inject

class DiscoveryChannelViewModel @Inject constructor() : DisposableViewModel() {

    private val visibleFlag = ObservableData<Boolean>()
    private val messageText = ObservableData<String>()

    /**
     * Both getters return the private holders themselves, so any caller can post values that the
     * view model's observers receive.
     */
    val connectivitySubject: ObservableData<Boolean>
        get() = visibleFlag

    val connectedSubject: ObservableData<String>
        get() = messageText
}
