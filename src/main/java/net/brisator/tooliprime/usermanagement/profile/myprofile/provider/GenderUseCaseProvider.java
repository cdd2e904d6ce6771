/*
 * Produces GenderViewModel objects, the end of the gender chain, from a GenderUseCase and a
 * UserInfoRepository, both fetched from providers and passed to
 * ProfileFieldsModule.provideGenderViewModel. The use-case type matches GenderDataProvider's
 * output. provideInstance does the same step without providers.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase;
import net.brisator.toolidependency.usermanagement.profile.gender.viewmodel.GenderViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class GenderUseCaseProvider implements Factory<GenderViewModel> {
  private final ProfileFieldsModule module;

  /**
   * Supplies the use case; on each get() it is asked before the repository provider, given Java's
   * left-to-right argument order.
   */
  private final Provider<GenderUseCase> genderUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public GenderUseCaseProvider(ProfileFieldsModule module,
      Provider<GenderUseCase> genderUseCaseProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.genderUseCaseProvider = genderUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public GenderViewModel get() {
    // A null from the module makes Preconditions.checkNotNullFromProvides throw a
    // NullPointerException, so a null view model is never returned.
    return provideInstance(module, genderUseCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  /**
   * Same as the constructor; arguments are not checked.
   */
  public static GenderUseCaseProvider create(ProfileFieldsModule module,
      Provider<GenderUseCase> genderUseCaseProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new GenderUseCaseProvider(module, genderUseCaseProvider, userInfoRepositoryProvider);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static GenderViewModel provideInstance(ProfileFieldsModule module,
      GenderUseCase genderUseCase, UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideGenderViewModel(genderUseCase, userInfoRepository));
  }
}
