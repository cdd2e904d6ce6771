/*
 * Builds a FirebaseDatabaseDataSource from VersionPreferences for Dagger. The preferences are
 * pulled from the provider at each get() call, not at construction, and each call yields a new
 * data source of the type that SettingsUseCaseFactory takes in.
 */
package net.brisator.toolidependency.data.source.database;

import dagger.internal.Factory;

import net.brisator.toolidependency.core.store.provider.VersionPreferences;

public final class LanguageRemoteSourceFactory implements Factory<FirebaseDatabaseDataSource> {
  private final javax.inject.Provider<VersionPreferences> serviceProvider;

  public LanguageRemoteSourceFactory(
      javax.inject.Provider<VersionPreferences> serviceProvider
  ) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FirebaseDatabaseDataSource get() {
    return createSource(serviceProvider.get());
  }

  public static LanguageRemoteSourceFactory create(
      javax.inject.Provider<VersionPreferences> serviceProvider
  ) {
    return new LanguageRemoteSourceFactory(serviceProvider);
  }

  /**
   * get() delegates to this static path, and a caller already holding VersionPreferences can use
   * it to build the source without a provider.
   */
  public static FirebaseDatabaseDataSource createSource(
      VersionPreferences network) {
    return new FirebaseDatabaseDataSource(network);
  }
}
