package net.brisator.toolidependency.unlockedvideo.data.di;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds an UnlockedVideoRepositoryImpl from an api provider and a UserPreferences provider. It
 * keeps no instance of its own, so each provide() call constructs a new repository.
 */
public final class UnlockedVideoRepositoryFactory implements c_2 {
  private final a_2<UnlockedVideoApi> apiProvider;

  private final a_2<UserPreferences> signInDataSourceProvider;

  public UnlockedVideoRepositoryFactory(
      a_2<UnlockedVideoApi> apiProvider,
      a_2<UserPreferences> signInDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoRepositoryImpl provide() {
    // Java evaluates the arguments left to right, so the api is fetched before the preferences.
    return proxyProvideRepository(apiProvider.get(), signInDataSourceProvider.get());
  }

  public static UnlockedVideoRepositoryFactory create(
      a_2<UnlockedVideoApi> apiProvider,
      a_2<UserPreferences> signInDataSourceProvider) {
    return new UnlockedVideoRepositoryFactory(apiProvider, signInDataSourceProvider);
  }

  /** Creates the repository directly from its dependencies. */
  public static UnlockedVideoRepositoryImpl proxyProvideRepository(
      UnlockedVideoApi api, UserPreferences signInDataSource) {
    return new UnlockedVideoRepositoryImpl(api, signInDataSource);
  }
}
