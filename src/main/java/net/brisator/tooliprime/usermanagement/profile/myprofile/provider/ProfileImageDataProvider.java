package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds ProfileImageUseCase from the repository and UserPreferences via the module. It holds no
 * instance, so each get() calls both providers and the module again.
 */
public final class ProfileImageDataProvider implements Factory<ProfileImageUseCase> {
  private final ProfileFieldsModule component;

  private final Provider<ProfileImageRepository> profileImageRepository;

  private final Provider<UserPreferences> signinSource;

  public ProfileImageDataProvider(ProfileFieldsModule component,
      Provider<ProfileImageRepository> profileImageRepository,
      Provider<UserPreferences> signinSource) {
    this.component = component;
    this.profileImageRepository = profileImageRepository;
    this.signinSource = signinSource;
  }

  @Override
  public ProfileImageUseCase get() {
    // Left-to-right evaluation fetches the repository before the preferences.
    return provideInstance(component, profileImageRepository.get(), signinSource.get());
  }

  public static ProfileImageDataProvider create(ProfileFieldsModule component,
      Provider<ProfileImageRepository> profileImageRepository,
      Provider<UserPreferences> signinSource) {
    return new ProfileImageDataProvider(component, profileImageRepository, signinSource);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static ProfileImageUseCase provideInstance(ProfileFieldsModule component,
      ProfileImageRepository profileImageRepository, UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileImageUseCase(profileImageRepository, signinSource));
  }
}
