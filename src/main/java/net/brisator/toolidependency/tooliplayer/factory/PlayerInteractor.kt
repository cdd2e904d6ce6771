package net.brisator.toolidependency.tooliplayer.factory

import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.tooliplayer.domain.repository.PlayerRepository
import net.brisator.toolidependency.tooliplayer.data.model.DrmParams
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack
import javax.inject.Inject

/**
 * Each method hands its arguments to a single repository call and adds no state, threading or
 * error handling. Behaviour on null input, call order and failure is therefore whatever the
 * repository does. The prepare methods take the start position as an Int, but getPosition returns
 * a Long, so a position read back must be narrowed before it is passed in again.
 * setSubtitleLanguage accepts null and setPreferredAudio does not. Every result, including the
 * track lists and the event source, is returned from the repository unchanged.
 */
class PlayerInteractor @Inject constructor(
    private val playerRepository: PlayerRepository
) {

    /**
     * Prepare playerRepository to play video
     *
     * @param url
     */
    fun prepare(url: String, position: Int) = playerRepository.prepare(url, position)

    /**
     * Prepare tvPlayer with drm info to play video
     *
     * @param url
     */
    fun prepareWithDrm(url: String, drmParams: DrmParams, position: Int) =
        playerRepository.prepareWithDrm(url, drmParams, position)

    /**
     * Load all video qualities for a video
     */
    fun fetchVideoTracks() = playerRepository.getVideoTracks()

    /**
     * select a video quality
     *
     * @param playerVideoTrack
     */
    fun setVideoQuality(playerVideoTrack: PlayerVideoTrack) = playerRepository.selectVideoTrack(playerVideoTrack)

    /**
     * set preferred audio
     *
     * @param preferredAudio
     */
    fun setAudioLanguage(preferredAudio: String) = playerRepository.setPreferredAudio(preferredAudio)


    /**
     * set preferred subtitle
     *
     * @param subtitleLanguage
     */
    fun setSubtitleLanguage(subtitleLanguage: String?) = playerRepository.setSubtitleLanguage(subtitleLanguage)


    /**
     * get current video
     *
     */
    fun getCurrentAudio() = playerRepository.getPreviousVideo()

    /**
     * get previous video
     *
     */
    fun getCurrentSubtitle() = playerRepository.getCurrentVideo()

    /**
     * Resume playerRepository
     */
    fun play() = playerRepository.play()

    /**
     * Pause playerRepository
     */
    fun pause() = playerRepository.pause()

    /**
     * Get current playback position
     */
    fun getPosition() = playerRepository.getPosition()

    /**
     * Return if player is playing
     *
     * @return true if playing, false if otherwise
     */
    fun isPlaying() = playerRepository.isPlaying()

    /**
     * Restart playerRepository
     */
    fun restart() = playerRepository.restart()

    /**
     * Stop playerRepository and release it for other usages
     */
    fun release() = playerRepository.release()

    /**
     * Load available videos
     *
     */
    fun fetchSubtitles() = playerRepository.getAvailableVideos()


    /**
     * Load available audio
     *
     */
    fun fetchAudioTracks() = playerRepository.getAvailableAudio()

    /**
     * Listen to playerRepository's changes
     */
    fun getPlayerEvents(): BehaviorSubject<PlayerEvent> = playerRepository.getPlayerEvents()

    /**
     * Get if tvPlayer is currently on mute
     *
     */
    fun isMuted(): Boolean = playerRepository.isMuted()

    /**
     * Get if tvPlayer is currently on full screen
     *
     */
    fun isFullscreen(): Boolean = playerRepository.isFullscreen()

    /**
     * Attach a view to render tvPlayer
     *
     * @param playerView
     */
    fun attachView(playerView: PlayerView) = playerRepository.attachView(playerView)
}
