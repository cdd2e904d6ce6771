/*
 * Remote source for VOD genres: callers pass ready-built header and query maps and get a Single of
 * the raw GenresResponse.
 */
package net.brisator.toolidependency.vod.genre.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenresResponse
import java.util.HashMap

interface VodGenresRemoteDataSource {

    fun fetchVodGenres(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<GenresResponse>
}
