/*
 * Produces BirthDateUseCase objects: get() pulls a BirthDateRepository and the UserPreferences
 * from their providers and passes both to ProfileFieldsModule.provideBirthDateUseCase. Its output
 * type is the input BirthdateUseCaseProvider asks for when it builds a BirthDateViewModel. The
 * static provideInstance covers callers that already hold both values.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository;
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BirthdateRepositoryProvider implements Factory<BirthDateUseCase> {
  private final ProfileFieldsModule module;

  private final Provider<BirthDateRepository> birthDateRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BirthdateRepositoryProvider(ProfileFieldsModule module,
      Provider<BirthDateRepository> birthDateRepositoryProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.birthDateRepositoryProvider = birthDateRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BirthDateUseCase get() {
    // Java evaluates arguments left to right, so the repository is fetched before the preferences;
    // nothing is cached, so each get() redoes both lookups and the module call.
    return provideInstance(module, birthDateRepositoryProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Equivalent to the constructor; neither checks for null, so a missing module or provider fails
   * with a NullPointerException only on the first get().
   */
  public static BirthdateRepositoryProvider create(ProfileFieldsModule module,
      Provider<BirthDateRepository> birthDateRepositoryProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new BirthdateRepositoryProvider(module, birthDateRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Static and Provider-free, usable with ready values. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static BirthDateUseCase provideInstance(ProfileFieldsModule module,
      BirthDateRepository birthDateRepository, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideBirthDateUseCase(birthDateRepository, userPreferences));
  }
}
