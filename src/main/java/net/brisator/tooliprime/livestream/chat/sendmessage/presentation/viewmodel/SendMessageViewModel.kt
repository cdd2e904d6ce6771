package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.model.MessageUiModel

class SendMessageViewModel @Inject constructor() : DisposableViewModel() {
    /**
     * Each result pairs a Boolean with the message it concerns. Both holders are created on first
     * access.
     */
    val sendResult: ObservableResource<Pair<Boolean, MessageUiModel>> by lazy { ObservableResource() }
    val errorMessage: ObservableResource<String> by lazy { ObservableResource() }

    // The chat thread reads the draft handed back by the send screen (send now or not, and the
    // message) and the sticker picked in the sticker picker under these names.
    val messageDraft get() = sendResult

    val selectedSticker get() = errorMessage
}
