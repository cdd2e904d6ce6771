package net.brisator.toolidependency.promotion.referralcode.di;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Supplies the ReferralCodeApi that the module creates from the user preferences.
 */
public final class ReferralCodeApiFactory implements c_2 {
  private final ReferralCodeModule apiCreator;

  private final a_2<UserPreferences> signInDataSourceProvider;

  public ReferralCodeApiFactory(
      ReferralCodeModule apiCreator, a_2<UserPreferences> signInDataSourceProvider) {
    this.apiCreator = apiCreator;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  /**
   * The preferences provider is asked on every call, while the same module instance is reused.
   */
  @Override
  public ReferralCodeApi get() {
    return provideReferralCodeApi(apiCreator, signInDataSourceProvider.get());
  }

  public static ReferralCodeApiFactory create(
      ReferralCodeModule apiCreator, a_2<UserPreferences> signInDataSourceProvider) {
    return new ReferralCodeApiFactory(apiCreator, signInDataSourceProvider);
  }

  /**
   * The module's result passes through f_2.b before it is returned.
   */
  public static ReferralCodeApi provideReferralCodeApi(
      ReferralCodeModule instance, UserPreferences signInDataSource) {
    return f_2.b(
        instance.provideReferralCodeApi(signInDataSource));
  }
}
