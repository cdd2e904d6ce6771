/*
 * Builds a VodTitleInfoUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. The constructor and create() only store the two providers; provide(), reached
 * through get(), reads each once per call and passes them to newInstance, which creates a new use
 * case every time.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoLocalSourceFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoLocalSourceFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodTitleInfoUseCase provide() {
    // Repository first, preferences second, matching the use case's constructor order.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoLocalSourceFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoLocalSourceFactory(infoProvider, signinProvider);
  }

  public static VodTitleInfoUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new VodTitleInfoUseCase(infoRepository, userPreferences);
  }
}
