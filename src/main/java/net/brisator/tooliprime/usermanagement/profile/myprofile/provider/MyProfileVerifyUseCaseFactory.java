/*
 * Assembles a VerifyViewModel from a VerifyUseCase and a UserInfoRepository through
 * MyProfileModule.provideVerifyViewModel. A MyProfileVerifyFactory fits as the VerifyUseCase
 * provider, because it implements Factory<VerifyUseCase> and Factory extends Provider. get()
 * forwards to the instance provide(), which resolves both providers on every call. The static
 * provide then hands the values to the module and null-checks the result.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.verify.domain.usecase.VerifyUseCase;
import net.brisator.toolidependency.usermanagement.profile.verify.presentation.VerifyViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class MyProfileVerifyUseCaseFactory implements Factory<VerifyViewModel> {

  private final MyProfileModule module;

  private final Provider<VerifyUseCase> verifyUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoProvider;

  public MyProfileVerifyUseCaseFactory(final MyProfileModule module,
      final Provider<VerifyUseCase> verifyUseCaseProvider,
      final Provider<UserInfoRepository> userInfoProvider) {
    this.module = module;
    this.verifyUseCaseProvider = verifyUseCaseProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public VerifyViewModel get() {
    return provide();
  }

  public VerifyViewModel provide() {
    // Arguments are evaluated left to right, so verifyUseCaseProvider.get() runs before
    // userInfoProvider.get(). If the first call throws, the second provider is never touched.
    return provide(module, verifyUseCaseProvider.get(), userInfoProvider.get());
  }

  public static MyProfileVerifyUseCaseFactory create(final MyProfileModule module,
      final Provider<VerifyUseCase> verifyUseCaseProvider, final Provider<UserInfoRepository> userInfoProvider) {
    return new MyProfileVerifyUseCaseFactory(module, verifyUseCaseProvider, userInfoProvider);
  }

  /**
   * Builds the view model without providers, for a caller that already holds both dependencies.
   * The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VerifyViewModel provide(final MyProfileModule module, final VerifyUseCase verifyUseCase,
      final UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideVerifyViewModel(verifyUseCase, userInfoRepository));
  }
}
