/*
 * Produces an EmailViewModel by resolving an EmailUseCase and a UserInfoRepository and passing
 * both to MyProfileModule.provideEmailViewModel. It is the last step of the email chain, after the
 * API, remote source, repository and use case factories in this package. Each get call resolves
 * both providers and calls the module afresh.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.email.usecase.EmailUseCase;
import net.brisator.toolidependency.usermanagement.profile.email.viewmodel.EmailViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class EmailPresenterFactory implements Factory<EmailViewModel> {
  private final MyProfileModule module;

  private final Provider<EmailUseCase> useCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public EmailPresenterFactory(MyProfileModule module,
      Provider<EmailUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public EmailViewModel get() {
    // Java evaluates these arguments left to right, so the use case provider runs before the
    // repository provider.
    return provideEmailPresenter(
        module, useCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  public static EmailPresenterFactory create(MyProfileModule module,
      Provider<EmailUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new EmailPresenterFactory(module, useCaseProvider, userInfoRepositoryProvider);
  }

  public static EmailViewModel provideEmailPresenter(MyProfileModule module,
      EmailUseCase useCase, UserInfoRepository userInfoRepository) {
    // Static so callers already holding both dependencies can skip the providers; a null module
    // result raises a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEmailViewModel(useCase, userInfoRepository));
  }
}
