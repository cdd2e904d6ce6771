/*
 * Dagger module binding the DeepLinkRepository interface to DeepLinkRepositoryImpl, so injected
 * consumers such as DeepLinkUseCase get the data-layer version.
 */
package net.brisator.toolidependency.core.repository.provider

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.client.provider.DeepLinkLocalDataSource
import net.brisator.toolidependency.core.deeplinking.data.repository.DeepLinkRepositoryImpl
import net.brisator.toolidependency.core.deeplinking.domain.repository.DeepLinkRepository

@Module
class DeepLinkDiModule {
    @Provides
    fun provideRepository(deepLinkingLocalDataSource : DeepLinkLocalDataSource): DeepLinkRepository {
        return DeepLinkRepositoryImpl(deepLinkingLocalDataSource)
    }

}
