/*
 * Passes a title-acquisition request straight to the injected repository and returns its Single
 * unchanged, with no scheduling, mapping or error handling of its own.
 */
package net.brisator.toolidependency.vod.vodaction.factory

import io.reactivex.Single

import net.brisator.toolidependency.vod.vodaction.model.TitleAcquiredActionParam
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResponse
import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository
import javax.inject.Inject

/**
 * The repository comes in through the injected constructor, so a test can pass a substitute
 * repository.
 */
class TitleAcquiredActionUseCase @Inject constructor(private val titleAcquiredActionRepository: TitleAcquiredActionRepository) {

    /**
     * Unlike getVideoProviders, no headers are built here; the repository receives only the param.
     */
    fun acquireTitle(titleAcquiredActionPram: TitleAcquiredActionParam):
            Single<TitleAcquiredActionResponse> {
        return titleAcquiredActionRepository.requestTitleAcquiredAction(titleAcquiredActionPram)
    }

}
