/*
 * Supplies ProfileViewModel objects by fetching a UserInfoRepository from its provider and handing
 * it to ProfileFieldsModule.provideProfileViewModel. It needs one input only. ProfileViewModel is
 * also the type whose ViewModelFactory the fragment injectors store.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class ProfileDataProvider implements Factory<ProfileViewModel> {
  private final ProfileFieldsModule module;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ProfileDataProvider(ProfileFieldsModule module,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call repeats the repository lookup and the module call, since no instance is cached in
    // this class.
    return provideInstance(module, userInfoRepositoryProvider.get());
  }

  /**
   * Wraps the constructor and checks nothing, so a null module fails only at the first get().
   */
  public static ProfileDataProvider create(ProfileFieldsModule module,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ProfileDataProvider(module, userInfoRepositoryProvider);
  }

  /**
   * Static form for a ready repository. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileViewModel provideInstance(ProfileFieldsModule module,
      UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileViewModel(userInfoRepository));
  }
}
