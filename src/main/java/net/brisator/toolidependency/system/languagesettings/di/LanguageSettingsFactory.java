/*
 * Assembles a LanguageSettingsViewModel from a GetApplicationLanguageUseCase, a
 * SetApplicationLanguageUseCase and a SetLanguageLocallyUseCase. Each Provider field is read once
 * per provide() call in that order. The results are passed by position to newInstance, which
 * forwards them in the same order to the view model constructor. No view model is kept, so every
 * get() or provide() builds a fresh one.
 */
package net.brisator.toolidependency.system.languagesettings.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.source.di.GetApplicationLanguageUseCase;
import net.brisator.toolidependency.system.languagesettings.source.di.SetApplicationLanguageUseCase;
import net.brisator.toolidependency.system.languagesettings.source.di.SetLanguageLocallyUseCase;

public final class LanguageSettingsFactory implements Factory {
  /**
   * Supplies the GetApplicationLanguageUseCase that becomes the view model's first argument;
   * settingsProvider and sessionProvider supply the second and third arguments.
   */
  private final Provider<GetApplicationLanguageUseCase> authRepositoryProvider;

  private final Provider<SetApplicationLanguageUseCase> settingsProvider;

  private final Provider<SetLanguageLocallyUseCase> sessionProvider;

  public LanguageSettingsFactory(Provider<GetApplicationLanguageUseCase> authRepositoryProvider,
      Provider<SetApplicationLanguageUseCase> settingsProvider,
      Provider<SetLanguageLocallyUseCase> sessionProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LanguageSettingsViewModel provide() {
    return newInstance(authRepositoryProvider.get(), settingsProvider.get(), sessionProvider.get());
  }

  public static LanguageSettingsFactory create(
      Provider<GetApplicationLanguageUseCase> authRepositoryProvider,
      Provider<SetApplicationLanguageUseCase> settingsProvider,
      Provider<SetLanguageLocallyUseCase> sessionProvider) {
    return new LanguageSettingsFactory(authRepositoryProvider, settingsProvider, sessionProvider);
  }

  public static LanguageSettingsViewModel newInstance(
      GetApplicationLanguageUseCase authRepository, SetApplicationLanguageUseCase settings,
      SetLanguageLocallyUseCase session) {
    return new LanguageSettingsViewModel(authRepository, settings, session);
  }
}
