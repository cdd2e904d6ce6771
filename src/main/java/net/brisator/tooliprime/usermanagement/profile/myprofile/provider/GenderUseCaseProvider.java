package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase;
import net.brisator.toolidependency.usermanagement.profile.gender.viewmodel.GenderViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

/**
 * Builds GenderViewModel from GenderUseCase and UserInfoRepository via the module. Nothing is
 * cached, so each get() pulls both upstream values anew.
 */
public final class GenderUseCaseProvider implements Factory<GenderViewModel> {
  private final ProfileFieldsModule component;

  private final Provider<GenderUseCase> genderLocalSource;

  private final Provider<UserInfoRepository> userInfoSource;

  public GenderUseCaseProvider(ProfileFieldsModule component,
      Provider<GenderUseCase> genderLocalSource, Provider<UserInfoRepository> userInfoSource) {
    this.component = component;
    this.genderLocalSource = genderLocalSource;
    this.userInfoSource = userInfoSource;
  }

  @Override
  public GenderViewModel get() {
    // The use case is fetched before the user info repository.
    return provideInstance(component, genderLocalSource.get(), userInfoSource.get());
  }

  public static GenderUseCaseProvider create(ProfileFieldsModule component,
      Provider<GenderUseCase> genderLocalSource, Provider<UserInfoRepository> userInfoSource) {
    return new GenderUseCaseProvider(component, genderLocalSource, userInfoSource);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static GenderViewModel provideInstance(ProfileFieldsModule component,
      GenderUseCase genderLocalSource, UserInfoRepository userInfoSource) {
    return Preconditions.checkNotNullFromProvides(component.provideGenderViewModel(genderLocalSource, userInfoSource));
  }
}
