/*
 * Implements TVWatchingTimeRepository by building request maps from the user's preferences and
 * handing them, with the params, to the remote data source. Nothing is cached or stored locally,
 * so each fetch is a network call.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository

import javax.inject.Inject
import io.reactivex.Observable
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.TVWatchingTimeRemoteDataSource
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResultResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams
import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class TVWatchingTimeRepositoryImpl @Inject constructor(
        private val remoteDataSource: TVWatchingTimeRemoteDataSource,
        private val userPreference: UserPreferences
) : TVWatchingTimeRepository {

    override fun fetchTVWatchingTime(params: TVWatchingTimeParams): Observable<TVWatchingTimeResultResponse> {

        // Both maps are rebuilt on every call, so current preference values are used. The language
        // headers map is passed where the data source expects query parameters.
        return remoteDataSource.fetchTVWatchingTime(HeaderFactory.buildHeaders(userPreference), HeaderFactory.buildLanguageHeaders(userPreference), params)
    }
}
