/*
 * Produces a SeasonEpisodesService through SeasonEpisodesModule.provideSeasonEpisodesService,
 * feeding it the UserPreferences obtained from signinDataProvider. get() resolves the preferences
 * on each call and delegates to newInstance, which guards the module's result against null.
 */
package net.brisator.toolidependency.vod.episodes.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.episodes.data.datasource.service.SeasonEpisodesService;

public final class SeasonEpisodesServiceFactory implements Factory<SeasonEpisodesService> {
  /**
   * A single module instance is kept for the factory's lifetime; only the preferences are resolved
   * again on each call.
   */
  private final SeasonEpisodesModule serviceFactory;

  private final Provider<UserPreferences> signinDataProvider;

  public SeasonEpisodesServiceFactory(SeasonEpisodesModule serviceFactory,
      Provider<UserPreferences> signinDataProvider) {
    this.serviceFactory = serviceFactory;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public SeasonEpisodesService get() {
    return newInstance(serviceFactory, signinDataProvider.get());
  }

  public static SeasonEpisodesServiceFactory create(SeasonEpisodesModule serviceFactory,
      Provider<UserPreferences> signinDataProvider) {
    return new SeasonEpisodesServiceFactory(serviceFactory, signinDataProvider);
  }

  public static SeasonEpisodesService newInstance(SeasonEpisodesModule instance,
      UserPreferences userPreferences) {
    // A null return from the module method makes this throw a NullPointerException instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideSeasonEpisodesService(userPreferences));
  }
}
