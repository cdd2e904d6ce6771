/*
 * A ViewModel for live stream settings. Screen ratio, quality index and the auto-quality flag are
 * read and written through the injected reader and writer on every call, so nothing is cached
 * here. The track lists, selections and events are ObservableResource streams that are created on
 * first access. Some objects are exposed under several names: channelList is also
 * getConnectedSubject and subtitleTracks, channelUpdates is also audioTracks, qualityEvents is
 * also subtitleEvent, and selectedId is also connectivitySubject.
 */
package net.brisator.tooliprime.livestream.settings

import javax.inject.Inject
import java.util.ArrayList

import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.livestream.player.di.PlaybackPreferenceReader
import net.brisator.toolidependency.livestream.player.di.PlaybackPreferenceWriter
import net.brisator.toolidependency.livestream.player.di.ScreenRatioReader
import net.brisator.toolidependency.livestream.player.di.ScreenRatioWriter
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel as PlayerQualityUiModel
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel

class StreamSettingsViewModel @Inject constructor(
    private val getScreenRatioUseCase: ScreenRatioReader,
    private val saveScreenRatioUseCase: ScreenRatioWriter,
    private val saveStreamQualityUseCase: PlaybackPreferenceWriter,
    private val getStreamQualityUseCase: PlaybackPreferenceReader,
) : DisposableViewModel() {
    /**
     * Public and mutable; setSelectedId and connectivitySubject read and write the same field.
     */
    var selectedId = ""

    private val channelList by lazy { ObservableResource<ArrayList<PlayerTrackUiModel>>()}

    private val channelUpdates by lazy { ObservableResource<ArrayList<PlayerTrackUiModel>>()}

    val categoryList by lazy { ObservableResource<ArrayList<PlayerQualityUiModel>>() }

    val channelClicks by lazy { ObservableResource<PlayerTrackUiModel>() }

    val channelSelections by lazy { ObservableResource<PlayerTrackUiModel>() }

    val categorySelections by lazy { ObservableResource<PlayerQualityUiModel>() }

    val screenRatioEvents by lazy { ObservableResource<ScaleType>()}

    private val qualityEvents by lazy { ObservableResource<String>() }

    fun getConnectedSubject(): ObservableResource<ArrayList<PlayerTrackUiModel>> = channelList

    @JvmName("channelUpdatesOf")
    fun getChannelUpdates() = channelUpdates

    /**
     * The public categoryList property already generates getCategoryList on the JVM, so this
     * function gets another JVM name. The same holds for the other renamed getters of public
     * properties below.
     */
    @JvmName("categoryListOf")
    fun getCategoryList() = categoryList

    @JvmName("channelClicksOf")
    fun getChannelClicks() = channelClicks

    @JvmName("channelSelectionsOf")
    fun getChannelSelections() = channelSelections

    @JvmName("categorySelectionsOf")
    fun getCategorySelections() = categorySelections

    @JvmName("screenRatioEventsOf")
    fun getScreenRatioEvents() = screenRatioEvents

    @JvmName("qualityEventsOf")
    fun getQualityEvents() = qualityEvents

    /**
     * Falls back to FIT_WIDTH when the reader holds no ratio.
     */
    fun getScreenRatio(): ScaleType = getScreenRatioUseCase.screenRatio ?: ScaleType.FIT_WIDTH

    fun setScreenRatio(screenRatio: ScaleType) = saveScreenRatioUseCase.setScreenRatio(screenRatio)

    /**
     * Stores the quality as an option index; getStreamQuality reads back the same stored index.
     */
    fun setStreamQuality(quality: Int) = saveStreamQualityUseCase.setSavedOptionIndex(quality)

    fun getStreamQuality(): Int = getStreamQualityUseCase.savedOptionIndex

    fun setAutoQualityEnabled(enabled: Boolean) = saveStreamQualityUseCase.setSavedFlag(enabled)

    fun isAutoQualityEnabled(): Boolean = getStreamQualityUseCase.isSavedFlagEnabled

    // The live player reads and writes the settings under these names: the video height it plays
    // as text, the subtitle and audio track lists and the chosen audio language.
    val subtitleEvent get() = qualityEvents

    val subtitleTracks get() = channelList

    val audioTracks get() = channelUpdates

    /**
     * Returns the current selectedId string each time it is read.
     */
    val connectivitySubject get() = selectedId

    /**
     * A JVM name is needed because the var selectedId already generates a setSelectedId(String)
     * setter.
     */
    @JvmName("setSelectedIdOf")
    fun setSelectedId(selectedId: String) {
        this.selectedId = selectedId
    }

    /**
     * Renamed because the property's generated getter would clash with the getScreenRatio
     * function. Each read calls through to the reader.
     */
    @get:JvmName("screenRatioOf")
    val screenRatio: ScaleType get() = getScreenRatio()

    @get:JvmName("streamQualityOf")
    val streamQuality: Int get() = getStreamQuality()

    /**
     * The property's getter would share the JVM name isAutoQualityEnabled with the function of
     * that name, so it is renamed; the call inside resolves to the function.
     */
    @get:JvmName("autoQualityEnabledOf")
    val isAutoQualityEnabled: Boolean get() = isAutoQualityEnabled()
}
