/*
 * Forwards EPG requests to the Retrofit API service, passing headers, query parameters and the
 * channel parameter unchanged.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.data.source.remote.network.retrofit.EpgApiService
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam

class EpgRemoteDataSource(private val epgApiService: EpgApiService) {

    /**
     * Adds no retry, mapping or threading, so callers choose the schedulers for the returned
     * Single.
     */
    fun fetchEpg(headers: HashMap<String, String>,
                           queryParams: HashMap<String, String>,
                 getEpgParam: GetEpgParam): Single<EpgResponse> {
        return epgApiService.getEpg(headers, queryParams, getEpgParam)
    }

}
