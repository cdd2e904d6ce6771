/*
 * Creates a SignUpViewModel from a SignUpMobileUseCase and a SignUpEmailUseCase through
 * SignUpModule.provideSignUpViewModel. These inputs are the output types of SignUpPresenterFactory
 * and SignUpCoordinatorFactory, so the factories in this package can feed one another, step by
 * step, from SignUpAPI up to this view model. get() forwards to the instance provide(), which
 * resolves both use cases on each call.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signup.presentation.SignUpViewModel;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpEmailUseCase;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpMobileUseCase;

public final class SignUpUseCaseFactory implements Factory<SignUpViewModel> {

  private final SignUpModule module;

  private final Provider<SignUpMobileUseCase> signUpMobileUseCaseProvider;

  private final Provider<SignUpEmailUseCase> signUpEmailUseCaseProvider;

  /**
   * signUpMobileUseCaseProvider yields the mobile use case and signUpEmailUseCaseProvider the email
   * one. create() takes them in the same order.
   */
  public SignUpUseCaseFactory(final SignUpModule module,
      final Provider<SignUpMobileUseCase> signUpMobileUseCaseProvider, final Provider<SignUpEmailUseCase> signUpEmailUseCaseProvider) {
    this.module = module;
    this.signUpMobileUseCaseProvider = signUpMobileUseCaseProvider;
    this.signUpEmailUseCaseProvider = signUpEmailUseCaseProvider;
  }

  @Override
  public SignUpViewModel get() {
    return provide();
  }

  public SignUpViewModel provide() {
    // Left-to-right argument evaluation resolves the mobile use case before the email one,
    // matching the order of the module method's parameters.
    return provide(module, signUpMobileUseCaseProvider.get(), signUpEmailUseCaseProvider.get());
  }

  public static SignUpUseCaseFactory create(final SignUpModule module,
      final Provider<SignUpMobileUseCase> signUpMobileUseCaseProvider,
      final Provider<SignUpEmailUseCase> signUpEmailUseCaseProvider) {
    return new SignUpUseCaseFactory(module, signUpMobileUseCaseProvider, signUpEmailUseCaseProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException here.
   */
  public static SignUpViewModel provide(final SignUpModule module, final SignUpMobileUseCase signUpMobileUseCase,
      final SignUpEmailUseCase signUpEmailUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpViewModel(signUpMobileUseCase, signUpEmailUseCase));
  }
}
