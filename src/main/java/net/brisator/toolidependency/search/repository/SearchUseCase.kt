/*
 * Runs a search request. On every build it derives request headers and language headers from the
 * user preferences, then hands them with the params to the repository, returning the repository's
 * Single unchanged. T only fixes the item type of SearchResponse; this class does no conversion of
 * its own.
 */
package net.brisator.toolidependency.search.repository

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.search.data.di.SearchRepository
import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.model.SearchParams
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class SearchUseCase<T> @Inject constructor(

    private val searchRepositoryImpl: SearchRepository,
    private val userPreference: UserPreferences,

) : UseCase<SearchParams, SearchResponse<T>>() {

    override fun build(params: SearchParams): Single<SearchResponse<T>> {

        // Both header sets are rebuilt from the preferences on each build rather than cached in
        // the use case.
        val headers = buildHeaders(userPreference)
        val languageHeaders = buildLanguageHeaders(userPreference)

        return searchRepositoryImpl.search(
            headers,
            languageHeaders,
            params
        )
    }
}
