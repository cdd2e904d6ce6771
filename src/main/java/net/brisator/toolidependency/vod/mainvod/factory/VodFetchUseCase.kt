/*
 * Fetches collection data from VodRemoteDataSource in two independent calls: a page of collections
 * for a type and optional genre, and a page of titles inside one collection chosen by id. Both
 * read the token, device fields and language from UserPreferences when called, build headers with
 * HeaderFactory and pack their loose arguments into a body object before delegating.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.MovieListResult
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodTypeResult
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionTitlesBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionsBody
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource
import javax.inject.Inject

class VodFetchUseCase @Inject constructor(
    private val vodRepositoryImpl: VodRemoteDataSource,
    private val userPreference: UserPreferences
){

    /**
     * genre may be null and goes into VODCollectionsBody as given; page and limit are passed on
     * unchecked.
     */
    fun getMoviesCollections(type:String,page:Int,limit:Int,genre:String?):Single<VodTypeResult>
    {
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val langHeaders=HeaderFactory.buildLanguageHeaders(
            userPreference.language?:Language.en.name
        )

        // type and genre are both Strings and page and limit both Ints, so a swap in this argument
        // order would still compile.
        return vodRepositoryImpl.loadVodPlayback(
            headers,
            langHeaders,
            VODCollectionsBody(type,page,limit,genre)
        )
    }

    fun getMoviesCollectionTitles(id:String,type:String,page:Int,limit:Int):Single<MovieListResult>{
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val langHeaders=HeaderFactory.buildLanguageHeaders(
            userPreference.language?:Language.en.name
        )

        // id and type are both Strings, so their order here must match the VODCollectionTitlesBody
        // constructor; a swap would still compile.
        return vodRepositoryImpl.loadVodDetails(
            headers,
            langHeaders,
            VODCollectionTitlesBody(id,type,page,limit)
        )
    }
}
