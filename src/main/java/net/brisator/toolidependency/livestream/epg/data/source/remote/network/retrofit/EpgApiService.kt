/*
 * Retrofit interface with one POST endpoint that returns a channel's schedule as a Single of
 * EpgResponse.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.network.retrofit

import io.reactivex.Single
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * [EpgApiService] defines EPG api end points.
 */
interface EpgApiService {
    /**
     * Headers and query entries come from maps built by the caller, and the GetEpgParam is
     * serialized as the request body.
     */
    @POST("mobile/epg/v1.1/getChannelSchedule")
    fun getEpg(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body epgParam: GetEpgParam
    ): Single<EpgResponse>
}
