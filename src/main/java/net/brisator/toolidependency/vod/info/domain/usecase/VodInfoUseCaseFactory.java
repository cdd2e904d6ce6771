/*
 * Builds a VodTitleExtraUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. The providers are stored at construction and read only when get() or provide()
 * runs, once each per call; newInstance then constructs a new use case from the two values.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoUseCaseFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoUseCaseFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodTitleExtraUseCase provide() {
    // Both providers are read on every call, so sharing depends on how they are scoped.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoUseCaseFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoUseCaseFactory(infoProvider, signinProvider);
  }

  public static VodTitleExtraUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new VodTitleExtraUseCase(infoRepository, userPreferences);
  }
}
