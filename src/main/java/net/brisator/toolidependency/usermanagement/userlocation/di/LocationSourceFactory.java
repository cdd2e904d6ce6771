package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor;
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository;

/**
 * This class provides the {@link UserLocationInteractor}
 */
public final class LocationSourceFactory implements c_2 {
  private final UserLocationModule module;

  private final a_2<UserLocationRepository> localRepositoryProvider;

  private final a_2<UserPreferences> authRepositoryProvider;

  public LocationSourceFactory(
      UserLocationModule module,
      a_2<UserLocationRepository> localRepositoryProvider,
      a_2<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationInteractor get() {
    // Both providers are asked again on every call. Java evaluates arguments left to right, so the
    // repository is fetched before the preferences.
    return provideLocationSource(module, localRepositoryProvider.get(), authRepositoryProvider.get());
  }

  /**
   * The create parameter localSourceProvider is stored in the localRepositoryProvider field. The
   * arguments keep the constructor's order.
   */
  public static LocationSourceFactory create(
      UserLocationModule module,
      a_2<UserLocationRepository> localSourceProvider,
      a_2<UserPreferences> authRepositoryProvider) {
    return new LocationSourceFactory(module, localSourceProvider, authRepositoryProvider);
  }

  public static UserLocationInteractor provideLocationSource(
      UserLocationModule instance,
      UserLocationRepository localRepository,
      UserPreferences authRepository) {
    // Whatever f_2.b returns for the module's result is what callers get. The interactor is not
    // built here but in the module.
    return f_2.b(instance.provideGetUserLocationUseCase(localRepository, authRepository));
  }
}
