package net.brisator.tooliprime.livestream.chat.providers.input.factories

import javax.inject.Inject
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel

class ChatImageViewModel @Inject constructor() : DisposableViewModel() {
    val loading = MutableLiveData<Boolean>()
    val transitionDone = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    /**
     * ready is the only value given a starting state, false.
     */
    val ready = MutableLiveData<Boolean>().apply { value = false }
    val retryVisible = MutableLiveData<Boolean>()

    // The chat screens keep their panel state in the values above, under these names: the sticker
    // and GIF panels that are open, the GIF picked for sending, and whether the public chat is open.
    val stickerPanelVisible get() = loading
    val gifPanelVisible get() = transitionDone
    val selectedGif get() = errorMessage
    val isPublicChatOpen get() = ready
    val connectedSubject get() = gifPanelVisible
    val connectivitySubject get() = stickerPanelVisible

    /**
     * True while the chat thread is on screen.
     */
    val chatVisible get() = isPublicChatOpen

}

fun ChatImageViewModel.getRetryVisible() = retryVisible
