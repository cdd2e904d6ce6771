package net.brisator.toolidependency.usermanagement.country.di;

import c.b.c_2;
import c.b.f_2;
import com.google.c.a.h;

/**
 * Yields an h from CountryModule.providePhoneNumberUtil(). It takes no providers, so the module is
 * its only input.
 */
public final class GsonFactory implements c_2 {
  private final CountryModule module;

  public GsonFactory(CountryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public h provide() {
    return proxyProvidePhoneNumberUtil(module);
  }

  public static GsonFactory create(CountryModule module) {
    return new GsonFactory(module);
  }

  /**
   * Proxies {@link CountryModule#providePhoneNumberUtil()}, rejecting a null result.
   */
  public static h proxyProvidePhoneNumberUtil(CountryModule instance) {
    return f_2.b(instance.providePhoneNumberUtil());
  }
}
