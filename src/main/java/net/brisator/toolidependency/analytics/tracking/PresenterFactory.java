/*
 * Builds an AnalyticsTracker for Dagger from a RecordEventUseCase provider and a UserPreferences
 * provider. get() delegates to provide(), which takes one value from each and passes them, use
 * case first, to the static newInstance(). create() builds the factory. The tracker is not cached,
 * so each get() constructs a new one.
 */
package net.brisator.toolidependency.analytics.tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

@SuppressWarnings("unchecked")
public final class PresenterFactory implements Factory<AnalyticsTracker> {
  private final Provider<RecordEventUseCase> configStoreProvider;

  private final Provider<UserPreferences> signInSourceProvider;

  @Override
  public AnalyticsTracker get() {
    return provide();
  }

  public PresenterFactory(
      Provider<RecordEventUseCase> configStoreProvider,
      Provider<UserPreferences> signInSourceProvider) {
    this.configStoreProvider = configStoreProvider;
    this.signInSourceProvider = signInSourceProvider;
  }

  public AnalyticsTracker provide() {
    // The use-case provider is queried before the preferences provider, in the order of the
    // tracker constructor's parameters.
    return newInstance(configStoreProvider.get(), signInSourceProvider.get());
  }

  public static PresenterFactory create(Provider<RecordEventUseCase> configStoreProvider, Provider<UserPreferences> signInSourceProvider) {
    return new PresenterFactory(configStoreProvider, signInSourceProvider);
  }

  /**
   * Builds a tracker from ready instances, skipping both providers.
   */
  public static AnalyticsTracker newInstance(RecordEventUseCase configStore, UserPreferences signInSource) {
    return new AnalyticsTracker(configStore, signInSource);
  }
}
