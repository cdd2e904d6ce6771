/*
 * Builds GenderUseCase objects from a GenderRepository and the UserPreferences, both fetched from
 * providers on each get() and passed to ProfileFieldsModule.provideGenderUseCase. It consumes what
 * GenderRepositoryProvider yields and yields what GenderUseCaseProvider needs, so it sits between
 * the gender repository and the gender view model.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository;
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class GenderDataProvider implements Factory<GenderUseCase> {
  private final ProfileFieldsModule module;

  /**
   * A Provider, not a repository instance; get() asks it for a repository every time.
   */
  private final Provider<GenderRepository> genderRepository;

  private final Provider<UserPreferences> userPreferencesProvider;

  public GenderDataProvider(ProfileFieldsModule module,
      Provider<GenderRepository> genderRepository, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.genderRepository = genderRepository;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public GenderUseCase get() {
    // The repository is obtained before the preferences because Java evaluates arguments left to
    // right.
    return provideInstance(module, genderRepository.get(), userPreferencesProvider.get());
  }

  public static GenderDataProvider create(ProfileFieldsModule module,
      Provider<GenderRepository> genderRepository, Provider<UserPreferences> userPreferencesProvider) {
    return new GenderDataProvider(module, genderRepository, userPreferencesProvider);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GenderUseCase provideInstance(ProfileFieldsModule module,
      GenderRepository genderRepository, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideGenderUseCase(genderRepository, userPreferences));
  }
}
