package net.brisator.toolidependency.usermanagement.country.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;

/**
 * Yields a CountryCodeViewModel. The field named repositoryProvider actually supplies the
 * CountryCodeUseCase it is built from.
 */
public final class SignInUseCaseFactory implements c_2 {
  private final CountryModule module;

  private final a_2<CountryCodeUseCase> repositoryProvider;

  public SignInUseCaseFactory(
      CountryModule module,
      a_2<CountryCodeUseCase> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CountryCodeViewModel provide() {
    // Every call goes through the module again, so whether callers share one view model depends on
    // CountryModule and the provider, not on this class.
    return proxyProvideCountryCodeViewModel(module, repositoryProvider.get());
  }

  public static SignInUseCaseFactory create(
      CountryModule module,
      a_2<CountryCodeUseCase> repositoryProvider) {
    return new SignInUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryCodeViewModel(CountryCodeUseCase)}, rejecting a
   * null result.
   */
  public static CountryCodeViewModel proxyProvideCountryCodeViewModel(
      CountryModule instance,
      CountryCodeUseCase repository) {
    return f_2.b(instance.provideCountryCodeViewModel(repository));
  }
}
