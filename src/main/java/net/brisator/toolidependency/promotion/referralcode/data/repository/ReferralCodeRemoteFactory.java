package net.brisator.toolidependency.promotion.referralcode.data.repository;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds the ReferralCodeRepositoryImpl from the user preferences and the ReferralCodeApi.
 */
public final class ReferralCodeRemoteFactory implements c_2 {
  private final a_2<UserPreferences> signInDataSourceProvider;

  private final a_2<ReferralCodeApi> apiProvider;

  public ReferralCodeRemoteFactory(
      a_2<UserPreferences> signInDataSourceProvider, a_2<ReferralCodeApi> apiProvider) {
    this.signInDataSourceProvider = signInDataSourceProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Preferences are resolved before the API, following argument order; each call always creates a
   * new implementation.
   */
  @Override
  public ReferralCodeRepositoryImpl get() {
    return provideLocalDataSource(signInDataSourceProvider.get(), apiProvider.get());
  }

  public static ReferralCodeRemoteFactory create(
      a_2<UserPreferences> signInDataSourceProvider, a_2<ReferralCodeApi> apiProvider) {
    return new ReferralCodeRemoteFactory(signInDataSourceProvider, apiProvider);
  }

  /**
   * Returns the implementation that ReferralCodeRepositoryFactory takes as its local data source.
   */
  public static ReferralCodeRepositoryImpl provideLocalDataSource(
      UserPreferences signInDataSource, ReferralCodeApi api) {
    return new ReferralCodeRepositoryImpl(signInDataSource, api);
  }
}
