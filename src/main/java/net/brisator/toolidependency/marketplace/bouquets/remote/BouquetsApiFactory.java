/*
 * Produces the BouquetsAPi that BouquetRemoteSourceFactory consumes: get resolves UserPreferences,
 * and newInstance hands them to provideBouquetsApi on the held BouquetsModule, throwing if that
 * method returns null.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.data.remote.api.BouquetsAPi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetsApiFactory implements Factory<BouquetsAPi> {
  /**
   * The module instance is shared by every call; only the preferences are resolved through a
   * provider.
   */
  private final BouquetsModule apiService;
  private final Provider<UserPreferences> sessionProvider;

  public BouquetsApiFactory(BouquetsModule apiService, Provider<UserPreferences> sessionProvider) {
    this.apiService = apiService;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BouquetsAPi get() {
    return newInstance(apiService, sessionProvider.get());
  }

  public static BouquetsApiFactory create(BouquetsModule apiService, Provider<UserPreferences> sessionProvider) {
    return new BouquetsApiFactory(apiService, sessionProvider);
  }

  public static BouquetsAPi newInstance(BouquetsModule position, UserPreferences sessionProvider) {
    // The module method decides how the preferences shape the API; this line only forwards them
    // and checks that the result is non-null.
    return Preconditions.checkNotNullFromProvides(position.provideBouquetsApi(sessionProvider));
  }
}
