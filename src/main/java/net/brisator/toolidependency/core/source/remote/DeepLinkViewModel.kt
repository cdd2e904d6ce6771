/*
 * Exposes channel deep links to the UI: loadLink asks DeepLinkUseCase for the link and publishes
 * it through linkLiveData for observers.
 */
package net.brisator.toolidependency.core.source.remote

import javax.inject.Inject
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.source.provider.DeepLinkUseCase

class DeepLinkViewModel @Inject constructor(
    private val deepLinkingUseCase: DeepLinkUseCase
) : DisposableViewModel() {

    val linkLiveData by lazy { SingleLiveEvent<String>() }
    private val messageLiveData by lazy { SingleLiveEvent<String>() }


    /**
     * The link is computed synchronously on the calling thread and then handed to linkLiveData
     * with postValue.
     */
    fun loadLink(channelId: String) {
        linkLiveData.postValue(deepLinkingUseCase.buildChannelLink(channelId))
    }
}
