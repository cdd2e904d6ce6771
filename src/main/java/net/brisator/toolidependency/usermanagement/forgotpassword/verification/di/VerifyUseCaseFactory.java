/*
 * Creates the VerifyForgotPasswordUseCase from a VerifyForgotPasswordRepository and a
 * UserPreferences, each pulled from its own Provider and handed to
 * VerifyForgotPasswordModule.provideUseCase. By type, UserPreferences enters the verification
 * chain twice, once through VerifyApiServiceFactory and once directly here, and each read goes
 * through whatever provider the graph supplies.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository.VerifyForgotPasswordRepository;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.usecase.VerifyForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class VerifyUseCaseFactory implements dagger.internal.Factory {
  private final VerifyForgotPasswordModule module;

  private final Provider<VerifyForgotPasswordRepository> dataSourceProvider;

  private final Provider<UserPreferences> signInClientProvider;

  public VerifyUseCaseFactory(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInClientProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.signInClientProvider = signInClientProvider;
  }

  @Override
  public VerifyForgotPasswordUseCase get() {
    // Arguments are evaluated left to right, so the repository provider runs before
    // signInClientProvider on every call, and an exception from the first keeps the second from
    // being read.
    return provideUseCase(module, dataSourceProvider.get(), signInClientProvider.get());
  }

  public static VerifyUseCaseFactory create(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInClientProvider) {
    return new VerifyUseCaseFactory(module, dataSourceProvider, signInClientProvider);
  }

  public static VerifyForgotPasswordUseCase provideUseCase(VerifyForgotPasswordModule instance,
      VerifyForgotPasswordRepository dataSource, UserPreferences signInClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUseCase(dataSource, signInClient));
  }
}
