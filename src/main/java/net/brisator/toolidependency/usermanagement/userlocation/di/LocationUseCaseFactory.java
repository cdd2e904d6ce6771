package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor;
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel;

/**
 * This class will give the {@link UserLocationViewModel}
 */
public final class LocationUseCaseFactory implements c_2 {
  private final UserLocationModule module;

  private final a_2<UserLocationInteractor> locationRepositoryProvider;

  private final a_2<UserPreferences> authRepositoryProvider;

  public LocationUseCaseFactory(
      UserLocationModule module,
      a_2<UserLocationInteractor> locationRepositoryProvider,
      a_2<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationViewModel get() {
    // The interactor provider is asked first, then the preferences. Both run on every call, so
    // nothing here reuses an earlier view model.
    return provideLocationUseCase(module, locationRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static LocationUseCaseFactory create(
      UserLocationModule module,
      a_2<UserLocationInteractor> locationRepositoryProvider,
      a_2<UserPreferences> authRepositoryProvider) {
    return new LocationUseCaseFactory(module, locationRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Here the "repository" argument is a UserLocationInteractor. The view model comes only from the
   * module's provideUserLocationViewModel, passed through f_2.b.
   */
  public static UserLocationViewModel provideLocationUseCase(
      UserLocationModule instance, UserLocationInteractor locationRepository, UserPreferences authRepository) {
    return f_2.b(instance.provideUserLocationViewModel(locationRepository, authRepository));
  }
}
