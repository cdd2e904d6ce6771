package net.brisator.toolidependency.settings.module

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

class RepositoryModule {

    fun provideUpdateSource(): EmptyHolder {
        return EmptyHolder()
    }

    fun provideAppUpdateRepository(
        appUpdateRepositoryImpl: AppUpdateRepositoryImpl
    ): VersionComparator {
        return appUpdateRepositoryImpl
    }

    fun provideFirebaseDatabaseRepository(
        firebaseDatabaseRepositoryImpl: DatabaseUpdateRepository
    ): FirebaseDatabaseRepository {
        return firebaseDatabaseRepositoryImpl
    }

    fun provideFirebaseConfigRepository(
        firebaseConfigRepositoryImpl: RemoteUpdateRepository
    ): FirebaseConfigRepository {
        return firebaseConfigRepositoryImpl
    }

    fun provideFirebaseDatabaseSource(
        firebaseDatabaseSourceImpl: FirebaseDatabaseDataSource
    ): AppUpdateDataSource {
        return firebaseDatabaseSourceImpl
    }

    fun provideFirebaseRemoteConfigDataSource(
        firebaseRemoteConfigDataSourceImpl: FirebaseRemoteConfigDataSource
    ): RemoteConfigDataSource {
        return firebaseRemoteConfigDataSourceImpl
    }
}
