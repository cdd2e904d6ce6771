package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository;
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds BirthDateUseCase through ProfileFieldsModule. It keeps no instance, so every get() asks
 * both providers and the module again.
 */
public final class BirthdateRepositoryProvider implements Factory<BirthDateUseCase> {
  private final ProfileFieldsModule component;

  private final Provider<BirthDateRepository> birthdateSource;

  private final Provider<UserPreferences> signinSource;

  public BirthdateRepositoryProvider(ProfileFieldsModule component,
      Provider<BirthDateRepository> birthdateSource, Provider<UserPreferences> signinSource) {
    this.component = component;
    this.birthdateSource = birthdateSource;
    this.signinSource = signinSource;
  }

  @Override
  public BirthDateUseCase get() {
    // Java evaluates arguments left to right, so the repository is fetched before the preferences.
    return provideInstance(component, birthdateSource.get(), signinSource.get());
  }

  public static BirthdateRepositoryProvider create(ProfileFieldsModule component,
      Provider<BirthDateRepository> birthdateSource, Provider<UserPreferences> signinSource) {
    return new BirthdateRepositoryProvider(component, birthdateSource, signinSource);
  }

  /**
   * Static and Provider-free, usable with ready values. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static BirthDateUseCase provideInstance(ProfileFieldsModule component,
      BirthDateRepository birthdateSource, UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideBirthDateUseCase(birthdateSource, signinSource));
  }
}
