/*
 * Obtains the MarketPlaceNewFeatureHintRepository from a module method rather than from a
 * constructor. The factory holds a MarketPlaceNewFeatureHintModule instance directly, plus a
 * UserPreferences provider. get resolves the preferences, and newInstance calls
 * provideMarketPlaceNewFeatureHintRepository on the module and rejects a null result.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.MarketPlaceNewFeatureHintRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetLocalSourceFactory implements Factory<MarketPlaceNewFeatureHintRepository> {
  /**
   * This is the module object itself, not a provider, so the same instance serves every get call.
   */
  private final MarketPlaceNewFeatureHintModule localDataStore;

  private final Provider<UserPreferences> sessionProvider;

  public BouquetLocalSourceFactory(MarketPlaceNewFeatureHintModule localDataStore,
                                   Provider<UserPreferences> sessionProvider) {
    this.localDataStore = localDataStore;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MarketPlaceNewFeatureHintRepository get() {
    return newInstance(localDataStore, sessionProvider.get());
  }

  public static BouquetLocalSourceFactory create(MarketPlaceNewFeatureHintModule localDataStore,
                                                 Provider<UserPreferences> sessionProvider) {
    return new BouquetLocalSourceFactory(localDataStore, sessionProvider);
  }

  public static MarketPlaceNewFeatureHintRepository newInstance(
      MarketPlaceNewFeatureHintModule module, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null repository never reaches the code it is injected into.
    return Preconditions.checkNotNullFromProvides(module.provideMarketPlaceNewFeatureHintRepository(userPreferences));
  }
}
