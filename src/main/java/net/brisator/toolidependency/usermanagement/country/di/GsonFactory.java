package net.brisator.toolidependency.usermanagement.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Yields a PhoneNumberUtil from CountryModule.providePhoneNumberUtil(). It takes no providers, so the module is
 * its only input.
 */
public final class GsonFactory implements Factory {
  private final CountryModule module;

  public GsonFactory(CountryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PhoneNumberUtil provide() {
    return proxyProvidePhoneNumberUtil(module);
  }

  public static GsonFactory create(CountryModule module) {
    return new GsonFactory(module);
  }

  /**
   * Proxies {@link CountryModule#providePhoneNumberUtil()}, rejecting a null result.
   */
  public static PhoneNumberUtil proxyProvidePhoneNumberUtil(CountryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePhoneNumberUtil());
  }
}
