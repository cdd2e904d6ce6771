/*
 * Builds a VodSimilarTitlesUseCase for dependency injection from a VodInfoRepository and the user
 * preferences. Each get() or provide() call reads one value from each provider and hands them to
 * newInstance, which constructs a new use case; newInstance can also be called directly when both
 * dependencies are already at hand.
 */
package net.brisator.toolidependency.vod.info.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoPresenterFactory implements Factory {
  private final Provider<VodInfoRepository> infoProvider;

  private final Provider<UserPreferences> signinProvider;

  public VodInfoPresenterFactory(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    this.infoProvider = infoProvider;
    this.signinProvider = signinProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodSimilarTitlesUseCase provide() {
    // Both providers are read on every call, so sharing depends on how they are scoped.
    return newInstance(infoProvider.get(), signinProvider.get());
  }

  public static VodInfoPresenterFactory create(
      Provider<VodInfoRepository> infoProvider, Provider<UserPreferences> signinProvider) {
    return new VodInfoPresenterFactory(infoProvider, signinProvider);
  }

  public static VodSimilarTitlesUseCase newInstance(
      VodInfoRepository infoRepository, UserPreferences userPreferences) {
    return new VodSimilarTitlesUseCase(infoRepository, userPreferences);
  }
}
