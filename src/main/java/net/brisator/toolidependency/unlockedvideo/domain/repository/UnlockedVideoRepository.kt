/*
 * The interactor depends on this abstraction to fetch an unlocked video, which keeps Retrofit and
 * header building in UnlockedVideoRepositoryImpl and out of the domain layer.
 */
package net.brisator.toolidependency.unlockedvideo.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram

interface UnlockedVideoRepository {

    fun getUnlockedVideo(unlockedVideoPram: UnlockedVideoPram): Single<DefaultResponse<UnlockedVideo>>

}
