/*
 * Supplies the VerifyForgotPasswordViewModel by passing a VerifyForgotPasswordUseCase from
 * useCaseProvider to VerifyForgotPasswordModule.provideViewModel, the last link of the
 * verification chain. The instance get() path and the static providePresenter share the same
 * module call and null check.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.usecase.VerifyForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.viewmodel.VerifyForgotPasswordViewModel;

public final class VerifyPresenterFactory implements dagger.internal.Factory {
  private final VerifyForgotPasswordModule module;

  private final Provider<VerifyForgotPasswordUseCase> useCaseProvider;

  public VerifyPresenterFactory(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public VerifyForgotPasswordViewModel get() {
    // The use case is requested anew on each get() call, and this factory keeps no reference to
    // the view model it returns.
    return providePresenter(module, useCaseProvider.get());
  }

  public static VerifyPresenterFactory create(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordUseCase> useCaseProvider) {
    return new VerifyPresenterFactory(module, useCaseProvider);
  }

  public static VerifyForgotPasswordViewModel providePresenter(VerifyForgotPasswordModule instance,
      VerifyForgotPasswordUseCase useCase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideViewModel(useCase));
  }
}
