/*
 * Produces a SignUpMobileUseCase by handing the SignUpUseCase from its provider to
 * SignUpModule.provideSignUpMobileUseCase. It takes the same input type as
 * SignUpCoordinatorFactory but calls the module's mobile method instead of the email one. get()
 * leads through the instance provide() to the static provide, which null-checks the module's
 * result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpMobileUseCase;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpUseCase;

public final class SignUpPresenterFactory implements Factory<SignUpMobileUseCase> {

  private final SignUpModule module;

  private final Provider<SignUpUseCase> signUpProvider;

  public SignUpPresenterFactory(final SignUpModule module, final Provider<SignUpUseCase> signUpProvider) {
    this.module = module;
    this.signUpProvider = signUpProvider;
  }

  @Override
  public SignUpMobileUseCase get() {
    return provide();
  }

  public SignUpMobileUseCase provide() {
    return provide(module, signUpProvider.get());
  }

  public static SignUpPresenterFactory create(final SignUpModule module, final Provider<SignUpUseCase> signUpProvider) {
    return new SignUpPresenterFactory(module, signUpProvider);
  }

  /**
   * If the module returns null, a NullPointerException is thrown.
   */
  public static SignUpMobileUseCase provide(final SignUpModule module, final SignUpUseCase signUpUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpMobileUseCase(signUpUseCase));
  }
}
