/*
 * Builds a ReferralCodeRepositoryImpl from a UserPreferences and a ReferralCodeApi. It does this
 * either through get(), which takes one value from each held provider, or through the static
 * provideLocalDataSource when the caller already has both values.
 */
package net.brisator.toolidependency.promotion.referralcode.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ReferralCodeRemoteFactory implements Factory {
  private final Provider<UserPreferences> signInDataSourceProvider;

  private final Provider<ReferralCodeApi> apiProvider;

  public ReferralCodeRemoteFactory(
      Provider<UserPreferences> signInDataSourceProvider, Provider<ReferralCodeApi> apiProvider) {
    this.signInDataSourceProvider = signInDataSourceProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ReferralCodeRepositoryImpl get() {
    // Each call makes a new repository object.
    return provideLocalDataSource(signInDataSourceProvider.get(), apiProvider.get());
  }

  public static ReferralCodeRemoteFactory create(
      Provider<UserPreferences> signInDataSourceProvider, Provider<ReferralCodeApi> apiProvider) {
    return new ReferralCodeRemoteFactory(signInDataSourceProvider, apiProvider);
  }

  /**
   * Returns a new ReferralCodeRepositoryImpl, passing the preferences first and the API second,
   * the order its constructor takes.
   */
  public static ReferralCodeRepositoryImpl provideLocalDataSource(
      UserPreferences signInDataSource, ReferralCodeApi api) {
    return new ReferralCodeRepositoryImpl(signInDataSource, api);
  }
}
