/*
 * Supplies a ForgotPasswordViewModel by passing the ForgotPasswordUseCase obtained from
 * repositoryProvider to ForgotPasswordModule.provideViewModel(). The factory holds no state beyond
 * its module and provider, so one instance can serve any number of provide() calls. Each call
 * yields whatever the module returns for the use case resolved at that moment.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.usecase.ForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel;

public final class ForgotPasswordUseCaseFactory implements Factory {
  private final ForgotPasswordModule module;

  /**
   * Despite the name, the provider's values are ForgotPasswordUseCase instances.
   */
  private final Provider<ForgotPasswordUseCase> repositoryProvider;

  public ForgotPasswordUseCaseFactory(
      ForgotPasswordModule module,
      Provider<ForgotPasswordUseCase> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordViewModel provide() {
    return proxyProvideViewModel(module, repositoryProvider.get());
  }

  public static ForgotPasswordUseCaseFactory create(
      ForgotPasswordModule module,
      Provider<ForgotPasswordUseCase> repositoryProvider) {
    return new ForgotPasswordUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideViewModel(ForgotPasswordUseCase)}, rejecting a
   * null result.
   */
  public static ForgotPasswordViewModel proxyProvideViewModel(
      ForgotPasswordModule instance,
      ForgotPasswordUseCase repository) {
    // A null from provideViewModel() fails at once here rather than yielding a null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(repository));
  }
}
