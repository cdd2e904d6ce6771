/*
 * Supplies the BuyBouquetsAPi that a BuyBouquetsApiProvider builds from the current
 * UserPreferences. On each call, provide() reads the preferences from the held provider and hands
 * them to the static create(apiProvider, userPreference), which returns provideApi's result. The
 * factory keeps no built API, so any reuse depends on how callers scope it.
 */
package net.brisator.toolidependency.marketplace.buybouquet.api;

import net.brisator.toolidependency.marketplace.buybouquet.data.remote.api.BuyBouquetsAPi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BuyBouquetsApiFactory implements dagger.internal.Factory {
  private final BuyBouquetsApiProvider apiProvider;

  private final javax.inject.Provider<UserPreferences> userPreferenceProvider;

  public BuyBouquetsApiFactory(BuyBouquetsApiProvider apiProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    this.apiProvider = apiProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public BuyBouquetsAPi provide() {
    // The UserPreferences argument selects the static overload that returns the API rather than
    // the one that wraps a provider in a new factory.
    return create(apiProvider, userPreferenceProvider.get());
  }

  public static BuyBouquetsApiFactory create(BuyBouquetsApiProvider apiProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    return new BuyBouquetsApiFactory(apiProvider, userPreferenceProvider);
  }

  public static BuyBouquetsAPi create(BuyBouquetsApiProvider apiProvider,
      UserPreferences userPreference) {
    // The provideApi result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(apiProvider.provideApi(userPreference));
  }
}
