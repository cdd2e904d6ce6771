package net.brisator.toolidependency.tooliplayer.domain.repository

import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.tooliplayer.data.model.DrmParams
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack

/**
 * PlayerInteractor forwards to every method declared here, so any signature change must be
 * mirrored there. The start position passed to prepare is an Int, while getPosition returns a
 * Long. setSubtitleLanguage is the only setter that accepts null. Calling prepareWithDrm instead
 * of prepare is how DRM parameters reach the player.
 */
interface PlayerRepository {

    /**
     * Get list of videos
     *
     */
    fun getAvailableVideos(): Single<ArrayList<PlayerTrack>>

    /**
     * Attach a view to render tvPlayer
     *
     * @param playerView
     */
    fun attachView(playerView: PlayerView)

    /**
     * Prepare tvPlayer to play video
     *
     * @param url
     */
    fun prepare(url: String, position: Int)

    /**
     * Prepare tvPlayer with drm info to play video
     *
     * @param url
     */
    fun prepareWithDrm(url: String, drmParams: DrmParams, position: Int)


    /**
     * Get video qualities for a video
     *
     */
    fun getVideoTracks(): Single<ArrayList<PlayerVideoTrack>>

    /**
     * select a video quality
     *
     */
    fun selectVideoTrack(playerVideoTrack: PlayerVideoTrack)

    /**
     * set preferred audio
     *
     */
    fun setPreferredAudio(preferredAudio: String)

    /**
     * set preferred subtitle
     *
     */
    fun setSubtitleLanguage(language: String?)


    /**
     * Resume tvPlayer
     */
    fun play()

    /**
     * Pause tvPlayer
     */
    fun pause()

    /**
     * Get current playback position
     */
    fun getPosition(): Long

    /**
     * Return if player is playing
     *
     * @return true if playing, false if otherwise
     */
    fun isPlaying(): Boolean


    /**
     * Restart tvPlayer
     */
    fun restart()

    /**
     * Stop tvPlayer and release it for other usages
     */
    fun release()

    /**
     * Get available audio
     *
     */
    fun getAvailableAudio(): Single<ArrayList<PlayerTrack>>

    /**
     * Listen to tvPlayer's changes
     */
    fun getPlayerEvents(): BehaviorSubject<PlayerEvent>


    /**
     * Get current video
     */
    fun getCurrentVideo(): PlayerTrack?


    /**
     * Get previous video
     */
    fun getPreviousVideo(): PlayerTrack?

    /**
     * Get if tvPlayer is currently on mute
     *
     */
    fun isMuted(): Boolean


    /**
     * Get if tvPlayer is currently on full screen
     *
     */
    fun isFullscreen(): Boolean


}
