package net.brisator.toolidependency.accounttypes.data.source.remote.network.retrofit

import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface AccountTypesApiService {

    /**
     * Each map entry becomes a request header or query parameter, and the body is returned
     * untyped.
     */
    @GET("mobile/user/getTariffPlanLink")
    fun getResult(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>
    ): Observable<Any>

}
