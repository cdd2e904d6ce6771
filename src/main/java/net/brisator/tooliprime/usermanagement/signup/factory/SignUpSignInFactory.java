package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailOrPhoneUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePasswordUseCase;

/**
 * Supplies a ValidateCredentialsUseCase, built by SignUpModule from the email-or-phone validator
 * and the password validator.
 */
public final class SignUpSignInFactory implements Factory<ValidateCredentialsUseCase> {
  private final SignUpModule module;

  private final Provider<ValidateEmailOrPhoneUseCase> signInUseCaseProvider;

  private final Provider<ValidatePasswordUseCase> signInRepositoryProvider;

  /**
   * signInUseCaseProvider yields the email-or-phone validator and signInRepositoryProvider the
   * password validator. create() takes them in the same order.
   */
  public SignUpSignInFactory(final SignUpModule module, final Provider<ValidateEmailOrPhoneUseCase> signInUseCaseProvider,
      final Provider<ValidatePasswordUseCase> signInRepositoryProvider) {
    this.module = module;
    this.signInUseCaseProvider = signInUseCaseProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public ValidateCredentialsUseCase get() {
    return provide();
  }

  public ValidateCredentialsUseCase provide() {
    // Both validators are fetched again on every get(), email-or-phone first. This factory keeps
    // no instance.
    return provide(module, signInUseCaseProvider.get(), signInRepositoryProvider.get());
  }

  public static SignUpSignInFactory create(final SignUpModule module,
      final Provider<ValidateEmailOrPhoneUseCase> signInUseCaseProvider,
      final Provider<ValidatePasswordUseCase> signInRepositoryProvider) {
    return new SignUpSignInFactory(module, signInUseCaseProvider, signInRepositoryProvider);
  }

  /**
   * Static form for callers that already hold both validators. The module receives them in this
   * same order.
   */
  public static ValidateCredentialsUseCase provide(final SignUpModule module,
      final ValidateEmailOrPhoneUseCase signInUseCase, final ValidatePasswordUseCase signInRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideValidateCredentialsUseCase(signInUseCase, signInRepository));
  }
}
