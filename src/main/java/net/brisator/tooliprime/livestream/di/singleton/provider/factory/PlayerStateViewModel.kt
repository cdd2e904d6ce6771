/*
 * Holds live player state that the activity's screens share: plain fields for a channel id and a
 * saved playback position, LiveData values for pin, cast, progress, seek and channel state, and a
 * replay subject of channel selections. Each alias below returns the same object as the property
 * it names, so a value written through one name is seen through all its other names.
 */
package net.brisator.tooliprime.livestream.di.singleton.provider.factory

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection

class PlayerStateViewModel @Inject constructor() : DisposableViewModel() {
    var channelId: String? = null
    var playbackPosition = 0L
    val pinAction: ObservableResource<PinAction> by lazy { ObservableResource() }
    /**
     * Replays at most the two newest selections to each new subscriber; channelSelectedObservable
     * and connectedSubject both return this subject.
     */
    val channelInfoStream: io.reactivex.subjects.ReplaySubject<ChannelSelection> by lazy { io.reactivex.subjects.ReplaySubject.createWithSize<ChannelSelection>(2) }
    val pinned: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val snackbarMessage: MutableLiveData<Pair<Boolean, String>> by lazy { MutableLiveData<Pair<Boolean, String>>() }
    val castAvailable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val playbackProgress: MutableLiveData<Pair<Long, Long>> by lazy { MutableLiveData<Pair<Long, Long>>() }
    val durationMillis: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val selectedChannel: MutableLiveData<ChannelDetails> by lazy { MutableLiveData<ChannelDetails>() }
    val chatVisible: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    // The live screens read and write the state above under these names.
    val isPinned get() = pinned
    val channelSelectedObservable get() = channelInfoStream
    val connectedSubject get() = channelInfoStream
    val chatThreadPinState get() = pinAction
    val isCastAvailable get() = castAvailable
    val playbackUrlEvent get() = snackbarMessage

    /**
     * UNPINNED and EXIT each have their own player animation, and PINNED plays the pin animation.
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
