/*
 * Dagger module that supplies the search API client.
 */
package net.brisator.toolidependency.search.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.search.data.remote.SearchAPI
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class SearchModule {

    /**
     * The method is unscoped, so every injection calls createService again with the middleware
     * base URL that the user's environment holds at that moment.
     */
    @Provides
    fun provideSearchApi(userPreference: UserPreferences): SearchAPI {
        return ServiceFactory().createService(
            SearchAPI::class.java, userPreference.environment.middlewareBaseURL
        )
    }
}
