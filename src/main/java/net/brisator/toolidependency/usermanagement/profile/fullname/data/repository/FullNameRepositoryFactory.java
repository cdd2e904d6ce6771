/*
 * Supplies a FullNameRepositoryImpl by pulling a remote data source and the user preferences from
 * their providers and passing them to the repository constructor. Two static create overloads
 * share one name. The one taking providers builds a factory, and the one taking plain values
 * builds the repository, which is the one getRepository calls.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.repository;

import dagger.internal.Factory;

import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.FullNameRemoteDataSource;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds the repository directly with new, without a module and without Preconditions.checkNotNullFromProvides.
 */
public final class FullNameRepositoryFactory implements Factory {
    
    private final javax.inject.Provider<FullNameRemoteDataSource> remoteDataSourceProvider;
    private final javax.inject.Provider<UserPreferences> signInDataSourceProvider;

    @Override
    public Object get() {
        return getRepository();
    }

    public FullNameRepositoryFactory(javax.inject.Provider<FullNameRemoteDataSource> remoteDataSourceProvider,
                                     javax.inject.Provider<UserPreferences> signInDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.signInDataSourceProvider = signInDataSourceProvider;
    }

    public FullNameRepositoryImpl getRepository() {
        // Resolves to the value-taking create overload because the arguments are the provided
        // objects, not Provider instances. The remote source is fetched first.
        return create(remoteDataSourceProvider.get(), signInDataSourceProvider.get());
    }

    public static FullNameRepositoryFactory create(javax.inject.Provider<FullNameRemoteDataSource> remoteDataSourceProvider,
                                                   javax.inject.Provider<UserPreferences> signInDataSourceProvider) {

        // Builds a factory, not a repository; callers who want a repository need the other
        // overload or getRepository.
        return new FullNameRepositoryFactory(remoteDataSourceProvider, signInDataSourceProvider);
    }

    public static FullNameRepositoryImpl create(FullNameRemoteDataSource remoteDataSource,
                                                UserPreferences signInDataSource) {

        return new FullNameRepositoryImpl(remoteDataSource, signInDataSource);
    }

}
