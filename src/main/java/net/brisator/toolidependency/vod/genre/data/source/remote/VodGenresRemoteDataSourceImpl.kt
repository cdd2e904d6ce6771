/*
 * Remote genre source that forwards both maps unchanged to the Retrofit service and adds no
 * caching, retry or mapping, so any network or HTTP error reaches subscribers as emitted.
 */
package net.brisator.toolidependency.vod.genre.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenresResponse
import java.util.HashMap
import javax.inject.Inject

class VodGenresRemoteDataSourceImpl @Inject constructor(private val apiService: VODGenresApiService) : VodGenresRemoteDataSource {

    override fun fetchVodGenres(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<GenresResponse> {
        // Returns the service's Single as is, so the request starts only when a caller subscribes.
        return apiService.getVODGenres(headers, queryParams)
    }
}
