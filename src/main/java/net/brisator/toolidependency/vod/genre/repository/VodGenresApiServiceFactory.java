/*
 * Builds the VODGenresApiService by calling VodGenresModule.provideVodGenresApiService with the
 * UserPreferences resolved from signinDataProvider. get() fetches the preferences on each call,
 * and newInstance invokes the module method and checks its result.
 */
package net.brisator.toolidependency.vod.genre.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.genre.data.source.remote.VODGenresApiService;

public final class VodGenresApiServiceFactory implements Factory<VODGenresApiService> {
  /**
   * Held as a plain reference, so one module object handles every request made through this
   * factory.
   */
  private final VodGenresModule serviceFactory;

  private final Provider<UserPreferences> signinDataProvider;

  public VodGenresApiServiceFactory(VodGenresModule serviceFactory,
      Provider<UserPreferences> signinDataProvider) {
    this.serviceFactory = serviceFactory;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public VODGenresApiService get() {
    return newInstance(serviceFactory, signinDataProvider.get());
  }

  public static VodGenresApiServiceFactory create(VodGenresModule serviceFactory,
      Provider<UserPreferences> signinDataProvider) {
    return new VodGenresApiServiceFactory(serviceFactory, signinDataProvider);
  }

  public static VODGenresApiService newInstance(VodGenresModule instance,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // either returns a service or fails.
    return Preconditions.checkNotNullFromProvides(instance.provideVodGenresApiService(userPreferences));
  }
}
