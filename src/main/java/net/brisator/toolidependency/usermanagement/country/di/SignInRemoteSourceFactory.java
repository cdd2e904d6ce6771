package net.brisator.toolidependency.usermanagement.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository;

/**
 * Despite its name, this yields a CountryRepository that CountryModule builds from the PhoneNumberUtil supplied
 * by gsonProvider.
 */
public final class SignInRemoteSourceFactory implements Factory {
  private final CountryModule module;

  private final Provider<PhoneNumberUtil> gsonProvider;

  public SignInRemoteSourceFactory(CountryModule module, Provider<PhoneNumberUtil> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The module is held directly, while the PhoneNumberUtil is fetched from its provider again on every call.
   */
  public CountryRepository provide() {
    return proxyProvideCountryRepository(module, gsonProvider.get());
  }

  public static SignInRemoteSourceFactory create(CountryModule module, Provider<PhoneNumberUtil> gsonProvider) {
    return new SignInRemoteSourceFactory(module, gsonProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryRepository(PhoneNumberUtil)}, rejecting a null result.
   */
  public static CountryRepository proxyProvideCountryRepository(CountryModule instance, PhoneNumberUtil gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryRepository(gson));
  }
}
