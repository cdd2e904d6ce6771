package net.brisator.tooliprime.livestream.di.singleton.provider.factory

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.d.livedata.MutableLiveData as ArchLiveData
import net.brisator.toolidependency.d.livedata.ObservableResource as ObservableResource2
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection

class PlayerStateViewModel @Inject constructor() : DisposableViewModel() {
    /**
     * These are plain vars, not observables: changing them notifies no one, and they last only as
     * long as this ViewModel.
     */
    var channelId: String? = null
    var playbackPosition = 0L
    val pinAction: ObservableResource2<PinAction> by lazy { ObservableResource2() }
    val channelInfoStream: io.reactivex.subjects.ReplaySubject<ChannelSelection> by lazy { io.reactivex.subjects.ReplaySubject.createWithSize<ChannelSelection>(2) }
    val pinned: ArchLiveData<Boolean> by lazy { ArchLiveData<Boolean>() }
    val snackbarMessage: ArchLiveData<Pair<Boolean, String>> by lazy { ArchLiveData<Pair<Boolean, String>>() }
    val castAvailable: ArchLiveData<Boolean> by lazy { ArchLiveData<Boolean>() }
    val playbackProgress: ArchLiveData<Pair<Long, Long>> by lazy { ArchLiveData<Pair<Long, Long>>() }
    val durationMillis: ArchLiveData<Long> by lazy { ArchLiveData<Long>() }
    val selectedChannel: ArchLiveData<ChannelDetails> by lazy { ArchLiveData<ChannelDetails>() }
    val chatVisible: ArchLiveData<Boolean> by lazy { ArchLiveData<Boolean>() }

    // The live screens read and write the state above under these names.
    val isPinned get() = pinned
    val channelSelectedObservable get() = channelInfoStream
    val connectedSubject get() = channelInfoStream
    val chatThreadPinState get() = pinAction
    val isCastAvailable get() = castAvailable
    val playbackUrlEvent get() = snackbarMessage

    /**
     * EXIT is a third action beside the pin states, so pinAction consumers must handle it too.
     */
    enum class PinAction {
        PINNED,
        UNPINNED,
        EXIT
    }
}

fun PlayerStateViewModel.isPinned() = pinned

fun PlayerStateViewModel.setPlaybackPosition(position: Long) {
    playbackPosition = position
}

fun PlayerStateViewModel.setChannelId(channelId: String?) {
    this.channelId = channelId
}
