/*
 * Creates a ProfileViewModel from a UserInfoRepository through
 * MyProfileModule.provideProfileViewModel. get() delegates to the instance provide(), which reads
 * the repository from its provider each time. The static provide passes the module's result
 * through Dagger's null check before returning it.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class MyProfileUserInfoFactory implements Factory<ProfileViewModel>{
  private final MyProfileModule module;

  private final Provider<UserInfoRepository> userInfoProvider;

  public MyProfileUserInfoFactory(final MyProfileModule module,
      final Provider<UserInfoRepository> userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public ProfileViewModel get() {
    return provide();
  }

  public ProfileViewModel provide() {
    return provide(module, userInfoProvider.get());
  }

  public static MyProfileUserInfoFactory create(final MyProfileModule module,
      final Provider<UserInfoRepository> userInfoProvider) {
    return new MyProfileUserInfoFactory(module, userInfoProvider);
  }

  /**
   * If provideProfileViewModel returns null, a NullPointerException is thrown here instead of a
   * null view model being returned.
   */
  public static ProfileViewModel provide(final MyProfileModule module, final UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileViewModel(userInfoRepository));
  }
}
