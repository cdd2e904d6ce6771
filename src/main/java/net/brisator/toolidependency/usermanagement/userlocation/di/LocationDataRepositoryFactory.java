/*
 * Produces a UserLocationRepositoryImpl by combining one UserLocationRemoteDataSource and one
 * UserLocationLocalDataSource through the UserLocationModule. The two source providers are
 * captured at construction. get() resolves both and passes them to the static
 * provideLocationDataRepository, which calls the module. The source types match the outputs of
 * LocationRemoteSourceFactory and LocationDataSourceFactory, and the result type is what
 * LocationRepositoryFactory takes as its input.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.userlocation.data.repository.UserLocationRepositoryImpl;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.UserLocationRemoteDataSource;

/**
 * This class will provide the {@link UserLocationRepositoryImpl}
 */
public final class LocationDataRepositoryFactory implements Factory {
  private final UserLocationModule module;

  private final Provider<UserLocationRemoteDataSource> remoteSourceProvider;

  private final Provider<UserLocationLocalDataSource> localSourceProvider;

  public LocationDataRepositoryFactory(
      UserLocationModule module,
      Provider<UserLocationRemoteDataSource> remoteSourceProvider,
      Provider<UserLocationLocalDataSource> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public UserLocationRepositoryImpl get() {
    // Both sources are resolved anew on each call, remote before local because Java evaluates
    // arguments left to right; if the remote provider throws, the local one is never asked and no
    // repository is built.
    return provideLocationDataRepository(
        module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static LocationDataRepositoryFactory create(
      UserLocationModule module,
      Provider<UserLocationRemoteDataSource> remoteSourceProvider,
      Provider<UserLocationLocalDataSource> localSourceProvider) {
    return new LocationDataRepositoryFactory(module, remoteSourceProvider, localSourceProvider);
  }

  /**
   * The impl is assembled by the module from one remote and one local source. Its result is passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UserLocationRepositoryImpl provideLocationDataRepository(
      UserLocationModule instance,
      UserLocationRemoteDataSource remoteSource,
      UserLocationLocalDataSource localSource) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideUserLocationRepositoryImpl(remoteSource, localSource));
  }
}
