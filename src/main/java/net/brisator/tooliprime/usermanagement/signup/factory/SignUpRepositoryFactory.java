/*
 * Assembles a SignUpUseCase from a SignUpRepository, a ValidateCredentialsUseCase and
 * UserPreferences through SignUpModule.provideSignUpUseCase. A SignUpRemoteSourceFactory fits as
 * the repository provider and a SignUpSignInFactory as the validator provider, since each
 * implements the matching Factory type. get() forwards to the instance provide(), which resolves
 * all three providers on each call. The static provide hands the values to the module and
 * null-checks the result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase;
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpUseCase;

public final class SignUpRepositoryFactory implements Factory<SignUpUseCase> {

  private final SignUpModule module;

  private final Provider<SignUpRepository> repositoryProvider;

  private final Provider<ValidateCredentialsUseCase> validateCredentialsUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SignUpRepositoryFactory(final SignUpModule module,
      final Provider<SignUpRepository> repositoryProvider,
      final Provider<ValidateCredentialsUseCase> validateCredentialsUseCaseProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.validateCredentialsUseCaseProvider = validateCredentialsUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SignUpUseCase get() {
    return provide();
  }

  public SignUpUseCase provide() {
    // Arguments resolve left to right: repository, then validator, then preferences. An exception
    // from an earlier provider leaves the later ones uncalled.
    return provide(module, repositoryProvider.get(), validateCredentialsUseCaseProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Static counterpart to the constructor. The providers go in the order repository, validator,
   * preferences; their types differ, so the compiler rejects a swap.
   */
  public static SignUpRepositoryFactory create(final SignUpModule module,
      final Provider<SignUpRepository> repositoryProvider,
      final Provider<ValidateCredentialsUseCase> validateCredentialsUseCaseProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new SignUpRepositoryFactory(module, repositoryProvider, validateCredentialsUseCaseProvider, userPreferencesProvider);
  }

  /**
   * validateCredentialsUseCase fills the module's second slot.
   * Keep this order if the module signature changes.
   */
  public static SignUpUseCase provide(final SignUpModule module, final SignUpRepository signUpRepository,
      final ValidateCredentialsUseCase validateCredentialsUseCase, final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpUseCase(signUpRepository, validateCredentialsUseCase, userPreferences));
  }
}
