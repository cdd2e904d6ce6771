/*
 * Builds a VodTitleDetailUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. provide(), which get() calls, reads each stored provider once per call and passes
 * the results to newInstance, so every call yields a new use case built from whatever the
 * providers return.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoRepositoryFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoRepositoryFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodTitleDetailUseCase provide() {
    // Repository first, preferences second, matching the use case's constructor order.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoRepositoryFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoRepositoryFactory(infoProvider, signinProvider);
  }

  public static VodTitleDetailUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new VodTitleDetailUseCase(infoRepository, userPreferences);
  }
}
