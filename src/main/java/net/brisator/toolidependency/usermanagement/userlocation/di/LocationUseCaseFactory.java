/*
 * Produces the UserLocationViewModel, the last step of the location chain, from a
 * UserLocationInteractor and UserPreferences via the UserLocationModule. The constructor or
 * create() stores the module and both providers. get() resolves the interactor, then the
 * preferences, and hands them to provideLocationUseCase. The interactor type is what
 * LocationSourceFactory returns, so this factory depends on that one's output.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor;
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel;

/**
 * This class will give the {@link UserLocationViewModel}
 */
public final class LocationUseCaseFactory implements Factory {
  private final UserLocationModule module;

  /**
   * Holds a provider of UserLocationInteractor, whose result is the module's first argument.
   */
  private final Provider<UserLocationInteractor> locationRepositoryProvider;

  private final Provider<UserPreferences> authRepositoryProvider;

  public LocationUseCaseFactory(
      UserLocationModule module,
      Provider<UserLocationInteractor> locationRepositoryProvider,
      Provider<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationViewModel get() {
    // Each call asks both providers anew, interactor before preferences, so whether view models
    // share inputs depends on what those providers return.
    return provideLocationUseCase(module, locationRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static LocationUseCaseFactory create(
      UserLocationModule module,
      Provider<UserLocationInteractor> locationRepositoryProvider,
      Provider<UserPreferences> authRepositoryProvider) {
    return new LocationUseCaseFactory(module, locationRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Here the "repository" argument is a UserLocationInteractor. The view model comes only from the
   * module's provideUserLocationViewModel, passed through Preconditions.checkNotNullFromProvides.
   */
  public static UserLocationViewModel provideLocationUseCase(
      UserLocationModule instance, UserLocationInteractor locationRepository, UserPreferences authRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserLocationViewModel(locationRepository, authRepository));
  }
}
