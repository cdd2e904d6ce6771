/*
 * Builds the UserLocationInteractor from a UserLocationRepository and UserPreferences through the
 * UserLocationModule. The constructor or create() stores the module and two providers. get()
 * resolves the repository and the preferences and passes both to provideLocationSource, which
 * calls the module's provideGetUserLocationUseCase. The repository type is
 * LocationRepositoryFactory's output, and the interactor feeds LocationUseCaseFactory.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor;
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository;

/**
 * This class provides the {@link UserLocationInteractor}
 */
public final class LocationSourceFactory implements Factory {
  private final UserLocationModule module;

  /**
   * Provider of the UserLocationRepository that reaches the module as its first argument.
   */
  private final Provider<UserLocationRepository> localRepositoryProvider;

  private final Provider<UserPreferences> authRepositoryProvider;

  public LocationSourceFactory(
      UserLocationModule module,
      Provider<UserLocationRepository> localRepositoryProvider,
      Provider<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationInteractor get() {
    // Java evaluates arguments left to right, so the repository provider is always asked before
    // the preferences provider; if the first throws, the second is never called.
    return provideLocationSource(module, localRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static LocationSourceFactory create(
      UserLocationModule module,
      Provider<UserLocationRepository> localSourceProvider,
      Provider<UserPreferences> authRepositoryProvider) {
    return new LocationSourceFactory(module, localSourceProvider, authRepositoryProvider);
  }

  public static UserLocationInteractor provideLocationSource(
      UserLocationModule instance,
      UserLocationRepository localRepository,
      UserPreferences authRepository) {
    // Whatever Preconditions.checkNotNullFromProvides returns for the module's result is what callers get. The interactor is not
    // built here but in the module.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserLocationUseCase(localRepository, authRepository));
  }
}
