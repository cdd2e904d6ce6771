/*
 * Produces ProfileImageViewModel objects, the end of the profile-image chain, from a
 * ProfileImageUseCase and a UserInfoRepository, both fetched from providers and passed to
 * ProfileFieldsModule.provideProfileImageViewModel. The use-case type matches
 * ProfileImageDataProvider's output. provideInstance carries out the same step for values already
 * at hand.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase;
import net.brisator.toolidependency.usermanagement.profile.profileimage.presentation.ProfileImageViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class ProfileImageUseCaseProvider implements Factory<ProfileImageViewModel> {
  private final ProfileFieldsModule module;

  /**
   * Supplies the use case; because Java evaluates arguments left to right, get() asks it before
   * the repository provider.
   */
  private final Provider<ProfileImageUseCase> profileImageUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ProfileImageUseCaseProvider(ProfileFieldsModule module,
      Provider<ProfileImageUseCase> profileImageUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.profileImageUseCaseProvider = profileImageUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public ProfileImageViewModel get() {
    // Each call repeats both lookups and the module call; a null module result raises a
    // NullPointerException, so a null view model is never returned.
    return provideInstance(module, profileImageUseCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  /**
   * Same as the constructor, with no argument checks.
   */
  public static ProfileImageUseCaseProvider create(ProfileFieldsModule module,
      Provider<ProfileImageUseCase> profileImageUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ProfileImageUseCaseProvider(module, profileImageUseCaseProvider, userInfoRepositoryProvider);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileImageViewModel provideInstance(ProfileFieldsModule module,
      ProfileImageUseCase profileImageUseCase, UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileImageViewModel(profileImageUseCase, userInfoRepository));
  }
}
