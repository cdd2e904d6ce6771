package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase;
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpUseCase;

/**
 * Supplies the SignUpUseCase, built from a SignUpRepository, a ValidateCredentialsUseCase and the
 * UserPreferences.
 */
public final class SignUpRepositoryFactory implements Factory<SignUpUseCase> {

  private final SignUpModule module;

  private final Provider<SignUpRepository> remoteSourceProvider;

  /**
   * Yields a ValidateCredentialsUseCase, despite the field name.
   */
  private final Provider<ValidateCredentialsUseCase> signInProvider;

  private final Provider<UserPreferences> signInDataProvider;

  public SignUpRepositoryFactory(final SignUpModule module,
      final Provider<SignUpRepository> remoteSourceProvider,
      final Provider<ValidateCredentialsUseCase> signInProvider,
      final Provider<UserPreferences> signInDataProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.signInProvider = signInProvider;
    this.signInDataProvider = signInDataProvider;
  }

  @Override
  public SignUpUseCase get() {
    return provide();
  }

  public SignUpUseCase provide() {
    // Providers are queried in argument order: repository, then credential validation, then
    // preferences. All three are queried anew on every call.
    return provide(module, remoteSourceProvider.get(), signInProvider.get(), signInDataProvider.get());
  }

  public static SignUpRepositoryFactory create(final SignUpModule module,
      final Provider<SignUpRepository> remoteSourceProvider,
      final Provider<ValidateCredentialsUseCase> signInProvider,
      final Provider<UserPreferences> signInDataProvider) {
    return new SignUpRepositoryFactory(module, remoteSourceProvider, signInProvider, signInDataProvider);
  }

  /**
   * signInRepository fills the module's second slot, where the ValidateCredentialsUseCase belongs.
   * Keep this order if the module signature changes.
   */
  public static SignUpUseCase provide(final SignUpModule module, final SignUpRepository signUpRepository,
      final ValidateCredentialsUseCase signInRepository, final UserPreferences signInData) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpUseCase(signUpRepository, signInRepository, signInData));
  }
}
