/*
 * Fetches a title's acquired-action data as an RxJava Single by calling the API service with two
 * header sets and the given parameter. Both header sets are built from the stored user
 * preferences. Nothing here subscribes to, caches or maps the result, so threading and error
 * handling are left to whoever subscribes.
 */
package net.brisator.toolidependency.vod.vodaction.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResponse
import net.brisator.toolidependency.vod.vodaction.data.remote.network.TitleAcquiredActionAPIService
import net.brisator.toolidependency.vod.vodaction.model.TitleAcquiredActionParam
import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository
import javax.inject.Inject

/**
 * Both dependencies come from injection; this class holds no other state.
 */
class TitleAcquiredActionRepositoryImpl @Inject constructor(
    private val titleAcquiredActionAPIService: TitleAcquiredActionAPIService
    , private val userPreference: UserPreferences
) :
    TitleAcquiredActionRepository {
    override fun requestTitleAcquiredAction(
        titleAcquiredActionPram: TitleAcquiredActionParam
    ): Single<TitleAcquiredActionResponse> {
        // Both header sets are built again on each call from userPreference and are passed before
        // the parameter, in the order the service method takes them.
        return titleAcquiredActionAPIService.getTitleAcquiredAction(
            HeaderFactory.buildHeaders(userPreference),
            HeaderFactory.buildLanguageHeaders(userPreference),
            titleAcquiredActionPram
        )
    }
}
