/*
 * Creates the ResetForgotPasswordUseCase from two inputs, a ResetForgotPasswordRepository and a
 * UserPreferences, each read from its own Provider and passed to
 * ResetForgotPasswordModule.provideUseCase. By their types, the reset factories form a chain from
 * UserPreferences through api service, remote data source and repository to this use case, and
 * then on to the view model.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository.ResetForgotPasswordRepository;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.usecase.ResetForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ResetUseCaseFactory implements dagger.internal.Factory {
  private final ResetForgotPasswordModule module;

  private final Provider<ResetForgotPasswordRepository> dataSourceProvider;

  private final Provider<UserPreferences> signInClientProvider;

  public ResetUseCaseFactory(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInClientProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.signInClientProvider = signInClientProvider;
  }

  @Override
  public ResetForgotPasswordUseCase get() {
    // Both providers are read on every get() call, repository first and then UserPreferences;
    // nothing is cached, so each call returns whatever the module builds from these new lookups.
    return provideUseCase(module, dataSourceProvider.get(), signInClientProvider.get());
  }

  public static ResetUseCaseFactory create(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInClientProvider) {
    return new ResetUseCaseFactory(module, dataSourceProvider, signInClientProvider);
  }

  public static ResetForgotPasswordUseCase provideUseCase(ResetForgotPasswordModule instance,
      ResetForgotPasswordRepository dataSource, UserPreferences signInClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUseCase(dataSource, signInClient));
  }
}
