/*
 * Keeps the player screen's mutable state in one view model. This covers the stream mode (live,
 * playback or finished), timing, retry and selection values, current and pending channel data, the
 * text shown on screen, and EPG collections. Fields are plain public vars that callers read and
 * write directly. The setter-style methods only assign fields. Three lazily made LiveData objects
 * carry the playing, loading and error flags.
 */
package net.brisator.tooliprime.livestream.settings

import javax.inject.Inject
import java.util.HashMap
import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgInfo
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.Epg as EpgShow
import net.brisator.toolidependency.livestream.player.di.ScreenRatioReader
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI

class StreamViewModel @Inject constructor(private val getScreenRatioUseCase: ScreenRatioReader) : DisposableViewModel() {

    // Stream state
    enum class StreamState {
        LIVE, PLAYBACK, FINISHED
    }

    // Core stream state
    var streamState: StreamState? = StreamState.LIVE

    // State-specific data
    var startMillis = 0L
    var endMillis = 0L
    var previousChannel: ChannelDetails? = null
    var positionMillis = 0L
    var retryCount = 0

    var buffering = false
    var fullscreen = false
    /**
     * Starts at -1, which matches no list position.
     */
    var selectedIndex = -1
    var channelInfo: ChannelShowEntity? = null
    var previous: List<EpgShow>? = null
    var epgInfo: EpgInfo? = null
    var loading: Boolean = false
    var pendingChannelInfo: ChannelShowEntity? = null
    var pendingChannel: ChannelDetails? = null

    // UI state
    lateinit var currentChannel: ChannelDetails
    var streamTitle: String = ""
    var streamDescription: String = ""
    var channelName: String = ""
    /**
     * Read once at construction, so later changes in the reader are not seen.
     */
    var scaleSize: ScaleType = getScreenRatioUseCase.screenRatio
    var streamUrl: String = ""
    var lastError: String = ""
    var screenRatio: Int? = 0

    // Collections
    var channelEpg = HashMap<String, List<EpgShow>>()
    var channelIds = arrayListOf<String>()
    var epgData = arrayListOf<EpgItemUI>()

    // State management methods
    fun transitionTo(streamState: StreamState) {
        // Any state may follow any other; no transition is rejected.
        this.streamState = streamState
    }

    /**
     * Returns false whenever streamState is null, since the argument is non-null.
     */
    fun isInState(streamState: StreamState): Boolean {
        return this.streamState == streamState
    }

    fun getPlayerConfig(): ScaleType = scaleSize

    /**
     * Created on first access, so observers and posters share one instance.
     */
    val playingSubject by lazy {
        MutableLiveData<Boolean>()
    }

    val loadingSubject by lazy {
        MutableLiveData<Boolean>()
    }

    val errorSubject by lazy {
        MutableLiveData<Boolean>()
    }

    // The live player changes the state under these names.
    fun updateStreamState(streamState: StreamState) = transitionTo(streamState)

    /**
     * JvmName avoids a JVM signature clash with the setter generated for the streamState property;
     * the same holds for the three methods below.
     */
    @JvmName("setStreamStateOf")
    fun setStreamState(streamState: StreamState) = transitionTo(streamState)

    @JvmName("setSelectedIndexOf")
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Read-only alias of buffering.
     */
    val isBuffering get() = buffering

    @JvmName("setBufferingOf")
    fun setBuffering(buffering: Boolean) {
        this.buffering = buffering
    }

    @JvmName("setFullscreenOf")
    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }
}
