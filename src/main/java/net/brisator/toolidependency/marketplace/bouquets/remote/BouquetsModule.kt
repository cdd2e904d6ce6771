/*
 * Dagger module for the bouquet data path: it creates the BouquetsAPi service against the
 * middleware base URL, wraps it in BouquetRepositoryImpl as BouquetsRepository, and builds
 * GetBouquetsUseCase from that repository. No provider is scoped, so each injection reruns them.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository
import net.brisator.toolidependency.marketplace.bouquets.data.repository.BouquetRepositoryImpl
import net.brisator.toolidependency.marketplace.bouquets.data.remote.api.BouquetsAPi
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetsUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class BouquetsModule {
    @Provides
    fun provideBouquetsApi(userPreference: UserPreferences): BouquetsAPi =
        ServiceFactory().createService(
            BouquetsAPi::class.java, userPreference.environment.middlewareBaseURL
        )

    @Provides
    fun provideBouquetsRepository(bouquetsAPi: BouquetsAPi): BouquetsRepository =
        BouquetRepositoryImpl(bouquetsAPi)

    @Provides
    fun provideGetBouquetsUseCase(
        bouquetsRepository: BouquetsRepository, userPreference: UserPreferences
    ): GetBouquetsUseCase = GetBouquetsUseCase(
        bouquetsRepository = bouquetsRepository, userPreference = userPreference
    )
}
