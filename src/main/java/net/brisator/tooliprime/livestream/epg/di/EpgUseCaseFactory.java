/*
 * Supplies GetEpgSupportedChannelsUseCase by combining a repository and UserPreferences through
 * EpgModule.provideEpgSupportedChannelsUseCase. Both dependencies are fetched inside get, the
 * repository first and then the preferences, each from its own provider on every call.
 */
package net.brisator.tooliprime.livestream.epg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.epgsupportedchannels.repository.EpgSupportedChannelsRepository;
import net.brisator.toolidependency.livestream.epgsupportedchannels.usecase.GetEpgSupportedChannelsUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EpgUseCaseFactory implements Factory<GetEpgSupportedChannelsUseCase> {
  private final EpgModule module;

  private final Provider<EpgSupportedChannelsRepository> repositoryProvider;

  /**
   * This is the same UserPreferences type that EpgApiServiceFactory consumes, so the service and
   * the use case can receive preferences from one binding.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public EpgUseCaseFactory(EpgModule module,
      Provider<EpgSupportedChannelsRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public GetEpgSupportedChannelsUseCase get() {
    return provideUseCase(module, repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static EpgUseCaseFactory create(EpgModule module,
      Provider<EpgSupportedChannelsRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new EpgUseCaseFactory(module, repositoryProvider, userPreferencesProvider);
  }

  /**
   * Argument order matters: the repository comes before the preferences, matching the module
   * method. A null use case throws NullPointerException from checkNotNull before it reaches
   * callers.
   */
  public static GetEpgSupportedChannelsUseCase provideUseCase(EpgModule instance,
      EpgSupportedChannelsRepository repository, UserPreferences userPreferences) {
    return Preconditions.checkNotNull(instance.provideEpgSupportedChannelsUseCase(repository, userPreferences));
  }
}
