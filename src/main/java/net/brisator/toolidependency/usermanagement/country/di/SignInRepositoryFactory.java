package net.brisator.toolidependency.usermanagement.country.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository;
import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase;

/**
 * Yields a CountryCodeUseCase, not a repository. CountryModule builds it from whatever
 * CountryRepository remoteSourceProvider returns.
 */
public final class SignInRepositoryFactory implements c_2 {
  private final CountryModule module;

  private final a_2<CountryRepository> remoteSourceProvider;

  public SignInRepositoryFactory(
      CountryModule module,
      a_2<CountryRepository> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CountryCodeUseCase provide() {
    // Nothing is cached here. Each call fetches the repository again and asks the module again, so
    // reuse depends on the provider and CountryModule.
    return proxyProvideCountryCodeUseCase(module, remoteSourceProvider.get());
  }

  public static SignInRepositoryFactory create(
      CountryModule module,
      a_2<CountryRepository> remoteSourceProvider) {
    return new SignInRepositoryFactory(module, remoteSourceProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryCodeUseCase(CountryRepository)}, rejecting a null
   * result.
   */
  public static CountryCodeUseCase proxyProvideCountryCodeUseCase(
      CountryModule instance,
      CountryRepository remoteSource) {
    return f_2.b(instance.provideCountryCodeUseCase(remoteSource));
  }
}
