/*
 * Implements the EPG repository by handing each fetch straight to the remote data source, so
 * callers get the same Single it returns; no caching or local fallback happens here.
 */
package net.brisator.toolidependency.livestream.epg.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livestream.epg.data.source.remote.EpgRemoteDataSource
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam
import net.brisator.toolidependency.livestream.epg.domain.repository.EpgRepository

class EpgRepositoryImpl(private val epgRemoteDataSource: EpgRemoteDataSource) : EpgRepository {


    /**
     * Passes headers, query parameters and the channel parameter through unchanged, and errors
     * from the data source reach the subscriber unaltered.
     */
    override fun fetchEpg(headers: HashMap<String, String>,
                          queryParams: HashMap<String, String>,
                          getEpgParam:GetEpgParam): Single<EpgResponse> {
        return epgRemoteDataSource.fetchEpg(headers, queryParams, getEpgParam)
    }


}
