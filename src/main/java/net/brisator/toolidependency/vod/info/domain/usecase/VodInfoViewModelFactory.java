/*
 * Builds a VodTitleByTypeUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. get() returns provide(), which reads each provider once per call and passes both
 * values to newInstance; each call constructs a separate use case, while create() only wraps the
 * providers.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoViewModelFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoViewModelFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodTitleByTypeUseCase provide() {
    // Repository first, preferences second, matching the use case's constructor order.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoViewModelFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoViewModelFactory(infoProvider, signinProvider);
  }

  public static VodTitleByTypeUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new VodTitleByTypeUseCase(infoRepository, userPreferences);
  }
}
