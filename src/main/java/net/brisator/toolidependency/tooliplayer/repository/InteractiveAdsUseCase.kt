package net.brisator.toolidependency.tooliplayer.repository

import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.tooliplayer.ads.data.model.AdsUpdates
import net.brisator.toolidependency.tooliplayer.presentation.player.adapter.ExoPlayerAdapter
import net.brisator.toolidependency.tooliplayer.ui.player.model.VideoItem
import javax.inject.Inject

/**
 * Requests video ads for the player and reports their progress through [getAdsUpdates]. No ads
 * SDK is available to this build (the IMA types are stand-ins), so every request ends in
 * [AdsUpdates.AdsError] and the player goes on with the content stream.
 */
class InteractiveAdsUseCase @Inject constructor(private val exoPlayerAdapter: ExoPlayerAdapter) {

    private val adsUpdates = BehaviorSubject.createDefault<AdsUpdates>(AdsUpdates.NotStarted)

    private var adsContainer: ViewGroup? = null

    fun getAdsUpdates(): Observable<AdsUpdates> = adsUpdates

    fun requestAds(position: Long, videoItem: VideoItem) {
        adsUpdates.onNext(
            AdsUpdates.AdsError(
                UnsupportedOperationException("No ads SDK: no ads for ${videoItem.videoId} at $position ms")
            )
        )
    }

    fun attachAdsContainer(container: ViewGroup) {
        adsContainer = container
    }

    fun release() {
        adsContainer = null
        adsUpdates.onNext(AdsUpdates.NotStarted)
    }
}
