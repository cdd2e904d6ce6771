/*
 * Builds ProfileImageUseCase objects from a ProfileImageRepository and the UserPreferences,
 * fetched from their providers and passed to ProfileFieldsModule.provideProfileImageUseCase. It
 * takes what ProfileImageRepositoryProvider yields and yields what ProfileImageUseCaseProvider
 * needs. provideInstance is the provider-free form for ready values.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ProfileImageDataProvider implements Factory<ProfileImageUseCase> {
  private final ProfileFieldsModule module;

  /**
   * A Provider of the repository, not a repository; it is queried on every get().
   */
  private final Provider<ProfileImageRepository> profileImageRepository;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileImageDataProvider(ProfileFieldsModule module,
      Provider<ProfileImageRepository> profileImageRepository,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.profileImageRepository = profileImageRepository;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ProfileImageUseCase get() {
    // Arguments evaluate left to right, so the repository is fetched before the preferences, and
    // both lookups repeat on each call.
    return provideInstance(module, profileImageRepository.get(), userPreferencesProvider.get());
  }

  /**
   * Same as the constructor; null arguments pass here and fail with a NullPointerException at the
   * first get().
   */
  public static ProfileImageDataProvider create(ProfileFieldsModule module,
      Provider<ProfileImageRepository> profileImageRepository,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileImageDataProvider(module, profileImageRepository, userPreferencesProvider);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static ProfileImageUseCase provideInstance(ProfileFieldsModule module,
      ProfileImageRepository profileImageRepository, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileImageUseCase(profileImageRepository, userPreferences));
  }
}
