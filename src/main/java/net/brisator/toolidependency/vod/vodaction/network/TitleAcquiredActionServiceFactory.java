/*
 * Obtains a TitleAcquiredActionAPIService from a held TitleAcquiredActionModule, giving it the
 * UserPreferences from an injected provider. get() goes through provideService, which fetches the
 * preferences at call time and passes them with the module to the static createService. The module
 * is fixed at construction, while the preferences are resolved anew on each call, so every call
 * passes whatever the provider currently returns.
 */
package net.brisator.toolidependency.vod.vodaction.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.vodaction.data.remote.network.TitleAcquiredActionAPIService;

public final class TitleAcquiredActionServiceFactory implements Factory {
  private final TitleAcquiredActionModule networkModule;
  private final Provider<UserPreferences> signInRepositoryProvider;
  public TitleAcquiredActionServiceFactory(TitleAcquiredActionModule networkModule,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.networkModule = networkModule;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }
  @Override
  public Object get() {
    return provideService();
  }

  public TitleAcquiredActionAPIService provideService() {
    // Any caching of the service is not done in this class; each call asks the module again.
    return createService(networkModule, signInRepositoryProvider.get());
  }

  public static TitleAcquiredActionServiceFactory create(TitleAcquiredActionModule networkModule,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new TitleAcquiredActionServiceFactory(networkModule, signInRepositoryProvider);
  }

  /**
   * The module's service passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TitleAcquiredActionAPIService createService(TitleAcquiredActionModule networkModule,
                                                            UserPreferences signInUseCase) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideApiService(signInUseCase));
  }
}
