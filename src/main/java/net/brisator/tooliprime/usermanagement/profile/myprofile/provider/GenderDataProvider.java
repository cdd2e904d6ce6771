package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository;
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds GenderUseCase from the repository and UserPreferences via the module. It keeps no result,
 * so every get() asks both providers again.
 */
public final class GenderDataProvider implements Factory<GenderUseCase> {
  private final ProfileFieldsModule component;

  private final Provider<GenderRepository> genderRepository;

  private final Provider<UserPreferences> signinSource;

  public GenderDataProvider(ProfileFieldsModule component,
      Provider<GenderRepository> genderRepository, Provider<UserPreferences> signinSource) {
    this.component = component;
    this.genderRepository = genderRepository;
    this.signinSource = signinSource;
  }

  @Override
  public GenderUseCase get() {
    // Arguments evaluate left to right, so the repository provider runs before the preferences
    // one.
    return provideInstance(component, genderRepository.get(), signinSource.get());
  }

  public static GenderDataProvider create(ProfileFieldsModule component,
      Provider<GenderRepository> genderRepository, Provider<UserPreferences> signinSource) {
    return new GenderDataProvider(component, genderRepository, signinSource);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GenderUseCase provideInstance(ProfileFieldsModule component,
      GenderRepository genderRepository, UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideGenderUseCase(genderRepository, signinSource));
  }
}
