package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.userlocation.data.repository.UserLocationRepositoryImpl;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.UserLocationRemoteDataSource;

/**
 * This class will provide the {@link UserLocationRepositoryImpl}
 */
public final class LocationDataRepositoryFactory implements c_2 {
  private final UserLocationModule module;

  private final a_2<UserLocationRemoteDataSource> remoteSourceProvider;

  private final a_2<UserLocationLocalDataSource> localSourceProvider;

  public LocationDataRepositoryFactory(
      UserLocationModule module,
      a_2<UserLocationRemoteDataSource> remoteSourceProvider,
      a_2<UserLocationLocalDataSource> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public UserLocationRepositoryImpl get() {
    // Remote is fetched before local because Java evaluates arguments left to right. Both
    // providers are asked on every call.
    return provideLocationDataRepository(
        module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  /**
   * The parameter order is remote then local, the same as the constructor and the module call. The
   * distinct types keep a swap from compiling.
   */
  public static LocationDataRepositoryFactory create(
      UserLocationModule module,
      a_2<UserLocationRemoteDataSource> remoteSourceProvider,
      a_2<UserLocationLocalDataSource> localSourceProvider) {
    return new LocationDataRepositoryFactory(module, remoteSourceProvider, localSourceProvider);
  }

  /**
   * The impl is assembled by the module from one remote and one local source. Its result is passed
   * through f_2.b.
   */
  public static UserLocationRepositoryImpl provideLocationDataRepository(
      UserLocationModule instance,
      UserLocationRemoteDataSource remoteSource,
      UserLocationLocalDataSource localSource) {
    return f_2.b(instance.provideLocationDataRepository(remoteSource, localSource));
  }
}
