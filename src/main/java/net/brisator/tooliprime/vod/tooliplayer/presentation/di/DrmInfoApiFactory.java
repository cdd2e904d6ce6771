/*
 * Supplies the DRMInfoApi that PlayerModule builds from UserPreferences. DrmInfoRepositoryFactory
 * takes this type through its drmInfoApiProvider. get resolves the preferences, then the static
 * provideDrmInfoApi hands them to the module and rejects a null result.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.data.remote.api.DRMInfoApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class DrmInfoApiFactory implements Factory<DRMInfoApi> {
  private final PlayerModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DrmInfoApiFactory(PlayerModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DRMInfoApi get() {
    // Nothing is cached here: every get resolves the preferences again and reaches the module
    // again.
    return provideDrmInfoApi(module, userPreferencesProvider.get());
  }

  public static DrmInfoApiFactory create(
      PlayerModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new DrmInfoApiFactory(module, userPreferencesProvider);
  }

  public static DRMInfoApi provideDrmInfoApi(
      PlayerModule instance, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDrmInfoApi(userPreferences));
  }
}
