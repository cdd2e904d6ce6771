/*
 * Builds an UnlockTitleUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. get() delegates to provide(), which reads each provider once per call, repository
 * first, and passes both to newInstance; each call therefore constructs a new use case object.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoInteractorFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoInteractorFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockTitleUseCase provide() {
    // Both providers are read on every call, so sharing depends on how they are scoped.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoInteractorFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoInteractorFactory(infoProvider, signinProvider);
  }

  public static UnlockTitleUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new UnlockTitleUseCase(infoRepository, userPreferences);
  }
}
