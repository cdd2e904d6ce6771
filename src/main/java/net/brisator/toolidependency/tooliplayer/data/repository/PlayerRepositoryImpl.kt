/*
 * Implements PlayerRepository by delegating each call to an injected ExoPlayerController and adds
 * no state of its own. Several methods map to controller members with other names.
 * getPreviousVideo returns the selected audio format, and getAvailableVideos and getCurrentVideo
 * return the subtitle tracks and the selected subtitle format. isFullscreen, isMuted and isPlaying
 * return the controller's isBuffering, isEnded and isReady flags.
 */
package net.brisator.toolidependency.tooliplayer.data.repository

import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.tooliplayer.domain.repository.PlayerRepository
import net.brisator.toolidependency.tooliplayer.data.analytics.ExoPlayerController
import net.brisator.toolidependency.tooliplayer.data.model.DrmParams
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack
import javax.inject.Inject

class PlayerRepositoryImpl @Inject constructor(
    private val playerDataSource: ExoPlayerController
) : PlayerRepository {

    override fun attachView(playerView: PlayerView) {
        playerDataSource.attachView(playerView = playerView)
    }

    override fun prepare(streamURL: String, streamType: Int) {
        playerDataSource.load(streamURL, streamType)
    }

    /**
     * Uses the load overload that also takes DrmParams. Otherwise it follows the same path as
     * prepare.
     */
    override fun prepareWithDrm(streamURL: String, drmParams: DrmParams, streamType: Int) {
        playerDataSource.load(streamURL, drmParams, streamType)
    }

    override fun play() { 
        playerDataSource.play()
    }

    override fun pause() {
        playerDataSource.pause()
    }

    override fun release() {
        playerDataSource.release()
    }

    /**
     * Only stops the controller and does not load the stream again. A caller that wants playback
     * to resume must call prepare or prepareWithDrm again.
     */
    override fun restart() {
        playerDataSource.stop()
    }

    override fun getAvailableAudio(): Single<ArrayList<PlayerTrack>> {
        return playerDataSource.getAudioTracks()
    }

    override fun getPreviousVideo(): PlayerTrack {
        return playerDataSource.getSelectedAudioFormat()
    }

    override fun setPreferredAudio(language: String) {
        playerDataSource.setAudioLanguage(language)
    }

    override fun getAvailableVideos(): Single<ArrayList<PlayerTrack>> {
        return playerDataSource.getSubtitleTracks()
    }

    override fun getCurrentVideo(): PlayerTrack {
        return playerDataSource.getSelectedSubtitleFormat()
    }

    override fun setSubtitleLanguage(language: String?) {
        playerDataSource.setTextLanguage(language)
    }

    override fun getVideoTracks(): Single<ArrayList<PlayerVideoTrack>> {
        return playerDataSource.getVideoTracks()
    }

    override fun selectVideoTrack(playerVideoTrack: PlayerVideoTrack) {
        playerDataSource.setVideoTrack(playerVideoTrack)
    }

    /**
     * Hands out the controller's subject itself rather than a read-only view. Because it is a
     * BehaviorSubject, each new subscriber receives the latest event first.
     */
    override fun getPlayerEvents(): BehaviorSubject<PlayerEvent> {
        return playerDataSource.getPlayerStates()
    }

    override fun isFullscreen(): Boolean {
        return playerDataSource.isBuffering
    }

    override fun isMuted(): Boolean {
        return playerDataSource.isEnded
    }

    override fun isPlaying(): Boolean {
        return playerDataSource.isReady
    }

    /**
     * The result is truncated by integer division by 1000, so a position of 12999 becomes 12 and
     * anything below 1000 becomes 0.
     */
    override fun getPosition(): Long {
        return playerDataSource.position / 1000
    }
}
