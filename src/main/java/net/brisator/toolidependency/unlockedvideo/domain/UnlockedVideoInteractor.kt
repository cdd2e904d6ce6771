/*
 * Domain entry point for loading an unlocked video. It forwards each request to the injected
 * UnlockedVideoRepository, which UnlockedVideoModule binds to UnlockedVideoRepositoryImpl.
 */
package net.brisator.toolidependency.unlockedvideo.domain

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import javax.inject.Inject

class UnlockedVideoInteractor @Inject constructor(private val unlockedVideoRepository: UnlockedVideoRepository) {

    /**
     * Adds no mapping or error handling; the returned Single is the repository's own.
     */
    fun getUnlockedVideo(unlockedVideoPram: UnlockedVideoPram): Single<DefaultResponse<UnlockedVideo>> {
        return unlockedVideoRepository.getUnlockedVideo(unlockedVideoPram)
    }
}
