/*
 * Binds concrete repositories and data sources to the interfaces other classes inject, as a Dagger
 * module. Each provider takes an implementation that Dagger builds itself and returns that same
 * object, typed as its interface. No provider carries a scope annotation, so Dagger calls the
 * method again on each request.
 */
package net.brisator.toolidependency.settings.module

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.service.provider.AppUpdateRepositoryImpl
import net.brisator.toolidependency.core.contract.VersionComparator
import net.brisator.toolidependency.data.repository.database.DatabaseUpdateRepository
import net.brisator.toolidependency.data.repository.remote.RemoteUpdateRepository
import net.brisator.toolidependency.data.source.database.AppUpdateDataSource
import net.brisator.toolidependency.data.source.database.FirebaseDatabaseDataSource
import net.brisator.toolidependency.data.source.remote.FirebaseRemoteConfigDataSource
import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository
import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository
import net.brisator.toolidependency.util.EmptyHolder

@Module
class RepositoryModule {

    /**
     * Builds a new EmptyHolder on every request, because the method has no scope.
     */
    @Provides
    fun provideUpdateSource(): EmptyHolder {
        return EmptyHolder()
    }

    /**
     * Callers asking for VersionComparator receive the AppUpdateRepositoryImpl instance Dagger
     * built for this call.
     */
    @Provides
    fun provideAppUpdateRepository(
        appUpdateRepositoryImpl: AppUpdateRepositoryImpl
    ): VersionComparator {
        return appUpdateRepositoryImpl
    }

    /**
     * AppUpdateUseCase injects FirebaseDatabaseRepository, so this binding decides which class
     * backs its config stream and latestVersion.
     */
    @Provides
    fun provideFirebaseDatabaseRepository(
        firebaseDatabaseRepositoryImpl: DatabaseUpdateRepository
    ): FirebaseDatabaseRepository {
        return firebaseDatabaseRepositoryImpl
    }

    /**
     * ConfigUseCase injects FirebaseConfigRepository, so this binding decides which class backs
     * fetchConfig.
     */
    @Provides
    fun provideFirebaseConfigRepository(
        firebaseConfigRepositoryImpl: RemoteUpdateRepository
    ): FirebaseConfigRepository {
        return firebaseConfigRepositoryImpl
    }

    @Provides
    fun provideFirebaseDatabaseSource(
        firebaseDatabaseSourceImpl: FirebaseDatabaseDataSource
    ): AppUpdateDataSource {
        return firebaseDatabaseSourceImpl
    }

    @Provides
    fun provideFirebaseRemoteConfigDataSource(
        firebaseRemoteConfigDataSourceImpl: FirebaseRemoteConfigDataSource
    ): RemoteConfigDataSource {
        return firebaseRemoteConfigDataSourceImpl
    }
}
