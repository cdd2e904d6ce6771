package net.brisator.toolidependency.usermanagement.country.di;

import c.b.c_2;
import c.b.f_2;
import com.google.c.a.h;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository;

/**
 * Despite its name, this yields a CountryRepository that CountryModule builds from the h supplied
 * by gsonProvider.
 */
public final class SignInRemoteSourceFactory implements c_2 {
  private final CountryModule module;

  private final a_2<h> gsonProvider;

  public SignInRemoteSourceFactory(CountryModule module, a_2<h> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The module is held directly, while h is fetched from its provider again on every call.
   */
  public CountryRepository provide() {
    return proxyProvideCountryRepository(module, gsonProvider.get());
  }

  public static SignInRemoteSourceFactory create(CountryModule module, a_2<h> gsonProvider) {
    return new SignInRemoteSourceFactory(module, gsonProvider);
  }

  /**
   * Proxies {@link CountryModule#provideCountryRepository(h)}, rejecting a null result.
   */
  public static CountryRepository proxyProvideCountryRepository(CountryModule instance, h gson) {
    return f_2.b(instance.provideCountryRepository(gson));
  }
}
