/*
 * Domain-side contract for fetching video providers: the use case depends on this interface, and
 * VideoProviderRepositoryImpl supplies it by forwarding calls to the remote API.
 */
package net.brisator.toolidependency.vod.provider.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.model.VideoProviderParams
import java.util.HashMap

interface VideoProviderRepository {
    fun getVideoProviders(headers: HashMap<String, String>,
                          queryParams: HashMap<String, String>,
                          videoProviderParams: VideoProviderParams) : Single<ProvidersListResponse>
}
