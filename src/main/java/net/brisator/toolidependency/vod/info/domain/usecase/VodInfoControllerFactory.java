/*
 * Builds a VodPagedTitlesUseCase for dependency injection from a VodInfoRepositoryImpl and the
 * user preferences, reading each provider once per provide() call and constructing a new use case
 * each time. The type parameter T, bounded by Title, is carried from create() through to the
 * returned use case; it is not checked at runtime, since get() returns a plain Object and the
 * factory holds no value of type T.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.data.injection.VodInfoRepositoryImpl;
import net.brisator.toolidependency.vod.model.Title;

public final class VodInfoControllerFactory<T extends Title> implements Factory {
  private final Provider<VodInfoRepositoryImpl> infoDataProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoControllerFactory(
      Provider<VodInfoRepositoryImpl> infoDataProvider, Provider<UserPreferences> signinProvider) {
    this.infoDataProvider = infoDataProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodPagedTitlesUseCase<T> provide() {
    return newInstance(infoDataProvider.get(), signinProvider.get());
  }

  public static <T extends Title> VodInfoControllerFactory<T> create(
      Provider<VodInfoRepositoryImpl> infoDataProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoControllerFactory<T>(infoDataProvider, signinProvider);
  }

  public static <T extends Title> VodPagedTitlesUseCase<T> newInstance(
      VodInfoRepositoryImpl infoRepository, UserPreferences userPreferences) {
    // The diamond infers T from the method's return type, so the caller picks T where it calls
    // create() or newInstance.
    return new VodPagedTitlesUseCase<>(infoRepository, userPreferences);
  }
}
