/*
 * Dagger module for VOD info that builds the network API service against the middleware base URL
 * from user preferences and binds the repository interface to its implementation. Neither provider
 * is scoped, so each injection gets a new instance.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.data.injection.VodInfoRepositoryImpl
import net.brisator.toolidependency.vod.info.data.source.remote.network.VodInfoAPIService
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository

@Module
class VodInfoModule {

    @Provides
    fun provideVodInfoApiService(userPreference: UserPreferences): VodInfoAPIService {
        return ServiceFactory().createService(
            VodInfoAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideVodInfoRepository(vodInfoRepositoryImpl: VodInfoRepositoryImpl): VodInfoRepository =
        vodInfoRepositoryImpl
}
