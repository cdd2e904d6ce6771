package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.userlocation.data.repository.UserLocationRepositoryImpl;
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository;

/**
 * This provides the {@link UserLocationRepository}. This is the repository which is responsible to
 * fetch the data. This repository has the remote data source and the local data source
 */
public final class LocationRepositoryFactory implements c_2 {
  private final UserLocationModule module;

  /**
   * This provider supplies the concrete UserLocationRepositoryImpl, not a local data source. The
   * module exposes that impl under the UserLocationRepository type.
   */
  private final a_2<UserLocationRepositoryImpl> localSourceProvider;

  public LocationRepositoryFactory(
      UserLocationModule module, a_2<UserLocationRepositoryImpl> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public UserLocationRepository get() {
    // The provider and the module method both run on each call, so nothing here reuses an earlier
    // repository.
    return provideLocationRepository(module, localSourceProvider.get());
  }

  public static LocationRepositoryFactory create(
      UserLocationModule module, a_2<UserLocationRepositoryImpl> localSourceProvider) {
    return new LocationRepositoryFactory(module, localSourceProvider);
  }

  /**
   * The module maps the UserLocationRepositoryImpl it is given to the UserLocationRepository type
   * returned here.
   */
  public static UserLocationRepository provideLocationRepository(
      UserLocationModule instance, UserLocationRepositoryImpl repository) {
    return f_2.b(instance.provideLocationRepository(repository));
  }
}
