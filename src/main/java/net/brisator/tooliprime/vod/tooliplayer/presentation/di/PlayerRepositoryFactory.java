/*
 * Supplies a DrmInfoInteractor assembled by PlayerModule.providePlayerInteractor from a
 * DrmInfoRepository and UserPreferences. It takes the repository type produced further along the
 * DRM path that runs through DrmInfoApiFactory and DrmInfoRepositoryFactory. get resolves the
 * repository first and the preferences second. The static method then forwards both to the module
 * and refuses a null result.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor;
import net.brisator.toolidependency.tooliplayer.domain.repository.DrmInfoRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class PlayerRepositoryFactory implements Factory<DrmInfoInteractor> {
  private final PlayerModule module;

  private final Provider<DrmInfoRepository> drmInfoRepositoryProvider;

  /**
   * These preferences are passed straight to the module alongside the repository.
   * DrmInfoApiFactory also takes UserPreferences, so this type enters the DRM path at two points.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public PlayerRepositoryFactory(
      PlayerModule module,
      Provider<DrmInfoRepository> drmInfoRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.drmInfoRepositoryProvider = drmInfoRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DrmInfoInteractor get() {
    return providePlayerRepository(
        module, drmInfoRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static PlayerRepositoryFactory create(
      PlayerModule module,
      Provider<DrmInfoRepository> drmInfoRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new PlayerRepositoryFactory(module, drmInfoRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Static form for callers that already hold both inputs. The argument order is repository then
   * preferences, matching providePlayerInteractor.
   */
  public static DrmInfoInteractor providePlayerRepository(
      PlayerModule instance,
      DrmInfoRepository drmInfoRepository,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePlayerInteractor(drmInfoRepository, userPreferences));
  }
}
