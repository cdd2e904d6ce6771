/*
 * Builds an UnlockedVideoRepositoryImpl for Dagger by taking an UnlockedVideoApi and a
 * UserPreferences from their providers and passing both to the repository's constructor. create()
 * wraps the two providers, and get() and provide() resolve them on each call.
 * proxyProvideRepository() skips the providers and takes ready instances.
 */
package net.brisator.toolidependency.unlockedvideo.data.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UnlockedVideoRepositoryFactory implements Factory {
  private final Provider<UnlockedVideoApi> apiProvider;

  private final Provider<UserPreferences> signInDataSourceProvider;

  public UnlockedVideoRepositoryFactory(
      Provider<UnlockedVideoApi> apiProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoRepositoryImpl provide() {
    // Both providers are queried again on each call, so this class caches nothing. Whether the
    // same api or preferences object comes back is up to each provider.
    return proxyProvideRepository(apiProvider.get(), signInDataSourceProvider.get());
  }

  public static UnlockedVideoRepositoryFactory create(
      Provider<UnlockedVideoApi> apiProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    return new UnlockedVideoRepositoryFactory(apiProvider, signInDataSourceProvider);
  }

  /** Creates the repository directly from its dependencies. */
  public static UnlockedVideoRepositoryImpl proxyProvideRepository(
      UnlockedVideoApi api, UserPreferences signInDataSource) {
    return new UnlockedVideoRepositoryImpl(api, signInDataSource);
  }
}
