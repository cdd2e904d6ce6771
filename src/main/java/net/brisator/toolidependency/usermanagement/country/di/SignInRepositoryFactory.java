/*
 * Supplies a CountryCodeUseCase by handing the CountryRepository from remoteSourceProvider to
 * CountryModule.provideCountryCodeUseCase(). The module instance is fixed at construction, while
 * the repository is fetched from its provider on every provide() call. Any Object-typed get()
 * caller receives that same typed result.
 */
package net.brisator.toolidependency.usermanagement.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository;
import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase;

public final class SignInRepositoryFactory implements Factory {
  private final CountryModule module;

  private final Provider<CountryRepository> remoteSourceProvider;

  public SignInRepositoryFactory(
      CountryModule module,
      Provider<CountryRepository> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CountryCodeUseCase provide() {
    // The repository is resolved before the module method runs. An exception thrown inside
    // remoteSourceProvider.get() propagates from here, and in that case the module is never
    // called.
    return proxyProvideCountryCodeUseCase(module, remoteSourceProvider.get());
  }

  public static SignInRepositoryFactory create(
      CountryModule module,
      Provider<CountryRepository> remoteSourceProvider) {
    return new SignInRepositoryFactory(module, remoteSourceProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryCodeUseCase(CountryRepository)}, rejecting a null
   * result.
   */
  public static CountryCodeUseCase proxyProvideCountryCodeUseCase(
      CountryModule instance,
      CountryRepository remoteSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryCodeUseCase(remoteSource));
  }
}
