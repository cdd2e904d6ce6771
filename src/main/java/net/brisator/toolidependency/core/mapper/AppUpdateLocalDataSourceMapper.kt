/*
 * Dagger module that binds LocalDataSource to LocalDataSourceImpl, so anything injecting the
 * interface receives that implementation.
 */
package net.brisator.toolidependency.core.mapper

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.store.provider.LocalDataSource
import net.brisator.toolidependency.core.store.provider.LocalDataSourceImpl

@Module
class AppUpdateLocalDataSourceMapper {

    @Provides
    fun toLocalDataSource(appUpdateLocalDataSourceImpl: LocalDataSourceImpl): LocalDataSource {
        return appUpdateLocalDataSourceImpl
    }
}
