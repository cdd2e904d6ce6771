/*
 * Produces a ValidateCredentialsUseCase by combining an email-or-phone validator and a password
 * validator through SignUpModule.provideValidateCredentialsUseCase. Its output is the validator
 * type that SignUpRepositoryFactory expects from its second provider. get() goes to the instance
 * provide(), which fetches both validators on every call. The static provide calls the module and
 * rejects a null result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailOrPhoneUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePasswordUseCase;

public final class SignUpSignInFactory implements Factory<ValidateCredentialsUseCase> {
  private final SignUpModule module;

  private final Provider<ValidateEmailOrPhoneUseCase> validateEmailOrPhoneUseCaseProvider;

  private final Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider;

  /**
   * validateEmailOrPhoneUseCaseProvider yields the email-or-phone validator and
   * validatePasswordUseCaseProvider the password validator. create() takes them in the same order.
   */
  public SignUpSignInFactory(final SignUpModule module, final Provider<ValidateEmailOrPhoneUseCase> validateEmailOrPhoneUseCaseProvider,
      final Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider) {
    this.module = module;
    this.validateEmailOrPhoneUseCaseProvider = validateEmailOrPhoneUseCaseProvider;
    this.validatePasswordUseCaseProvider = validatePasswordUseCaseProvider;
  }

  @Override
  public ValidateCredentialsUseCase get() {
    return provide();
  }

  public ValidateCredentialsUseCase provide() {
    // Left-to-right evaluation resolves the email-or-phone validator before the password
    // validator; if the first provider throws, the second is never called.
    return provide(module, validateEmailOrPhoneUseCaseProvider.get(), validatePasswordUseCaseProvider.get());
  }

  public static SignUpSignInFactory create(final SignUpModule module,
      final Provider<ValidateEmailOrPhoneUseCase> validateEmailOrPhoneUseCaseProvider,
      final Provider<ValidatePasswordUseCase> validatePasswordUseCaseProvider) {
    return new SignUpSignInFactory(module, validateEmailOrPhoneUseCaseProvider, validatePasswordUseCaseProvider);
  }

  /**
   * Direct form for callers that already hold both validators. They reach the module in the given
   * order, and Dagger's null check throws a NullPointerException if the module returns null.
   */
  public static ValidateCredentialsUseCase provide(final SignUpModule module,
      final ValidateEmailOrPhoneUseCase validateEmailOrPhoneUseCase, final ValidatePasswordUseCase validatePasswordUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideValidateCredentialsUseCase(validateEmailOrPhoneUseCase, validatePasswordUseCase));
  }
}
