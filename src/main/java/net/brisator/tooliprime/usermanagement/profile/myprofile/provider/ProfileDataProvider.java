package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

/**
 * Builds ProfileViewModel from UserInfoRepository via ProfileFieldsModule. No instance is kept, so
 * every get() fetches the repository and calls the module again.
 */
public final class ProfileDataProvider implements Factory<ProfileViewModel> {
  private final ProfileFieldsModule component;

  private final Provider<UserInfoRepository> userInfoSource;

  public ProfileDataProvider(ProfileFieldsModule component,
      Provider<UserInfoRepository> userInfoSource) {
    this.component = component;
    this.userInfoSource = userInfoSource;
  }

  @Override
  public ProfileViewModel get() {
    return provideInstance(component, userInfoSource.get());
  }

  public static ProfileDataProvider create(ProfileFieldsModule component,
      Provider<UserInfoRepository> userInfoSource) {
    return new ProfileDataProvider(component, userInfoSource);
  }

  /**
   * Static form for a ready repository. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileViewModel provideInstance(ProfileFieldsModule component,
      UserInfoRepository userInfoSource) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileViewModel(userInfoSource));
  }
}
