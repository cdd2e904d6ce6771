package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase;
import net.brisator.toolidependency.usermanagement.profile.profileimage.presentation.ProfileImageViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

/**
 * Builds ProfileImageViewModel from ProfileImageUseCase and UserInfoRepository via
 * ProfileFieldsModule. It caches nothing, so every get() pulls both upstream values again.
 */
public final class ProfileImageUseCaseProvider implements Factory<ProfileImageViewModel> {
  private final ProfileFieldsModule component;

  private final Provider<ProfileImageUseCase> profileImageLocalSource;

  private final Provider<UserInfoRepository> userInfoSource;

  public ProfileImageUseCaseProvider(ProfileFieldsModule component,
      Provider<ProfileImageUseCase> profileImageLocalSource,
      Provider<UserInfoRepository> userInfoSource) {
    this.component = component;
    this.profileImageLocalSource = profileImageLocalSource;
    this.userInfoSource = userInfoSource;
  }

  @Override
  public ProfileImageViewModel get() {
    // The use case is fetched before the user info repository, in argument order.
    return provideInstance(component, profileImageLocalSource.get(), userInfoSource.get());
  }

  public static ProfileImageUseCaseProvider create(ProfileFieldsModule component,
      Provider<ProfileImageUseCase> profileImageLocalSource,
      Provider<UserInfoRepository> userInfoSource) {
    return new ProfileImageUseCaseProvider(component, profileImageLocalSource, userInfoSource);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileImageViewModel provideInstance(ProfileFieldsModule component,
      ProfileImageUseCase profileImageLocalSource, UserInfoRepository userInfoSource) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileImageViewModel(profileImageLocalSource, userInfoSource));
  }
}
