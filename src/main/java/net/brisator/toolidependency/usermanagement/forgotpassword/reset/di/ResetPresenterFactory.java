/*
 * Supplies the reset flow's ResetForgotPasswordViewModel by passing a ResetForgotPasswordUseCase,
 * taken from its Provider, to ResetForgotPasswordModule.provideViewModel. The create method and
 * the constructor are interchangeable, and get() repeats the module call on each request.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.usecase.ResetForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.presentation.viewmodel.ResetForgotPasswordViewModel;

public final class ResetPresenterFactory implements dagger.internal.Factory {
  private final ResetForgotPasswordModule module;

  private final Provider<ResetForgotPasswordUseCase> useCaseProvider;

  public ResetPresenterFactory(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ResetForgotPasswordViewModel get() {
    return providePresenter(module, useCaseProvider.get());
  }

  public static ResetPresenterFactory create(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordUseCase> useCaseProvider) {
    return new ResetPresenterFactory(module, useCaseProvider);
  }

  public static ResetForgotPasswordViewModel providePresenter(ResetForgotPasswordModule instance,
      ResetForgotPasswordUseCase useCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing view model fails here instead of later at its first use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideViewModel(useCase));
  }
}
