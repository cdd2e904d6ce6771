/*
 * Supplies a CountryCodeViewModel by passing the CountryCodeUseCase obtained from
 * repositoryProvider into CountryModule.provideCountryCodeViewModel(). It takes the use case as a
 * Provider rather than an instance, so the use case is resolved lazily, once per provide() call.
 */
package net.brisator.toolidependency.usermanagement.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;

public final class SignInUseCaseFactory implements Factory {
  private final CountryModule module;

  /**
   * Despite its name, this provider yields the CountryCodeUseCase that is handed to the module
   * method.
   */
  private final Provider<CountryCodeUseCase> repositoryProvider;

  public SignInUseCaseFactory(
      CountryModule module,
      Provider<CountryCodeUseCase> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CountryCodeViewModel provide() {
    return proxyProvideCountryCodeViewModel(module, repositoryProvider.get());
  }

  public static SignInUseCaseFactory create(
      CountryModule module,
      Provider<CountryCodeUseCase> repositoryProvider) {
    return new SignInUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryCodeViewModel(CountryCodeUseCase)}, rejecting a
   * null result.
   */
  public static CountryCodeViewModel proxyProvideCountryCodeViewModel(
      CountryModule instance,
      CountryCodeUseCase repository) {
    // A null from the module method throws here instead of reaching the caller as a view model.
    return Preconditions.checkNotNullFromProvides(instance.provideCountryCodeViewModel(repository));
  }
}
