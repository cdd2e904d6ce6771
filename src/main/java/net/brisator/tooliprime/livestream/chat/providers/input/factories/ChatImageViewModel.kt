package net.brisator.tooliprime.livestream.chat.providers.input.factories

import net.brisator.toolidependency.d.livedata.MutableLiveData as LiveValue
import net.brisator.toolidependency.base.DisposableViewModel

class ChatImageViewModel : DisposableViewModel() {
    val loading = LiveValue<Boolean>()
    val transitionDone = LiveValue<Boolean>()
    val errorMessage = LiveValue<String>()
    /**
     * ready is the only value given a starting state, false.
     */
    val ready = LiveValue<Boolean>().apply { value = false }
    val retryVisible = LiveValue<Boolean>()

}

fun ChatImageViewModel.getRetryVisible() = retryVisible
