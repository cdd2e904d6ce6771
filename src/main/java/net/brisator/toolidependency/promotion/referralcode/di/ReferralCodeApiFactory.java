/*
 * Supplies the ReferralCodeApi by handing the current UserPreferences to
 * ReferralCodeModule.provideReferralCodeApi. The module object is fixed at construction and reused
 * for every call. The preferences come fresh from their provider on each get().
 */
package net.brisator.toolidependency.promotion.referralcode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ReferralCodeApiFactory implements Factory {
  /**
   * Held directly rather than through a provider, so every API is built by this one module
   * instance.
   */
  private final ReferralCodeModule apiCreator;

  private final Provider<UserPreferences> signInDataSourceProvider;

  public ReferralCodeApiFactory(
      ReferralCodeModule apiCreator, Provider<UserPreferences> signInDataSourceProvider) {
    this.apiCreator = apiCreator;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public ReferralCodeApi get() {
    // This only resolves the preferences and delegates to the static method, so both paths apply
    // the same non-null check.
    return provideReferralCodeApi(apiCreator, signInDataSourceProvider.get());
  }

  public static ReferralCodeApiFactory create(
      ReferralCodeModule apiCreator, Provider<UserPreferences> signInDataSourceProvider) {
    return new ReferralCodeApiFactory(apiCreator, signInDataSourceProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ReferralCodeApi provideReferralCodeApi(
      ReferralCodeModule instance, UserPreferences signInDataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideReferralCodeApi(signInDataSource));
  }
}
