/*
 * Produces a ForgotPasswordUseCase from two inputs, a ForgotPasswordRepository and a
 * UserPreferences. Both are resolved through providers and passed, with the stored
 * ForgotPasswordModule, to provideUseCase(). Unlike the single-input factories in this package,
 * provide() pulls two dependencies, in the order the module method declares its parameters.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository.ForgotPasswordRepository;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.usecase.ForgotPasswordUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ForgotPasswordRepositoryFactory implements Factory {
  private final ForgotPasswordModule module;

  /**
   * Typed for ForgotPasswordRepository, its value becomes the first argument of provideUseCase().
   */
  private final Provider<ForgotPasswordRepository> dataSourceProvider;

  /**
   * Supplies the UserPreferences passed as the second argument.
   */
  private final Provider<UserPreferences> signInDataSourceProvider;

  public ForgotPasswordRepositoryFactory(
      ForgotPasswordModule module,
      Provider<ForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordUseCase provide() {
    // The repository provider is called before the preferences provider because Java evaluates
    // arguments left to right. If the first get() throws, the second is never reached.
    return proxyProvideUseCase(module, dataSourceProvider.get(), signInDataSourceProvider.get());
  }

  public static ForgotPasswordRepositoryFactory create(
      ForgotPasswordModule module,
      Provider<ForgotPasswordRepository> dataSourceProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    return new ForgotPasswordRepositoryFactory(
        module, dataSourceProvider, signInDataSourceProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideUseCase(ForgotPasswordRepository, UserPreferences)},
   * rejecting a null result.
   */
  public static ForgotPasswordUseCase proxyProvideUseCase(
      ForgotPasswordModule instance,
      ForgotPasswordRepository dataSource,
      UserPreferences signInDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(dataSource, signInDataSource));
  }
}
