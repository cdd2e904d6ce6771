/*
 * Obtains a VideoProviderUseCase from VideoProviderModule.provideVideoProviderUseCase, passing it
 * a concrete VideoProviderRepositoryImpl and a UserPreferences, each drawn from its own Provider.
 * get forwards to provide, which fetches both values and hands them, with the module, to
 * newInstance. The module method decides how they are combined.
 */
package net.brisator.toolidependency.vod.provider.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.provider.usecase.VideoProviderUseCase;
import net.brisator.toolidependency.vod.provider.data.repository.VideoProviderRepositoryImpl;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ProvidersUseCaseFactory implements Factory<VideoProviderUseCase> {
  private final VideoProviderModule module;

  private final Provider<VideoProviderRepositoryImpl> dataSourceProvider;

  private final Provider<UserPreferences> userPreferenceProvider;

  public ProvidersUseCaseFactory(VideoProviderModule module,
      Provider<VideoProviderRepositoryImpl> dataSourceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public VideoProviderUseCase get() {
    return provide();
   }

  public VideoProviderUseCase provide() {
    // The repository is requested before the preferences, matching the parameter order of
    // newInstance and of the module method. Because arguments are evaluated left to right, an
    // exception from the first provider means the second is never asked.
    return newInstance(module, dataSourceProvider.get(), userPreferenceProvider.get());
  }

  public static ProvidersUseCaseFactory create(VideoProviderModule module,
      Provider<VideoProviderRepositoryImpl> dataSourceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    return new ProvidersUseCaseFactory(module, dataSourceProvider, userPreferenceProvider);
  }

  public static VideoProviderUseCase newInstance(VideoProviderModule instance,
      VideoProviderRepositoryImpl dataSource, UserPreferences userPreference) {
    // A null use case from the module triggers a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNull(instance.provideVideoProviderUseCase(dataSource, userPreference));
  }
}
