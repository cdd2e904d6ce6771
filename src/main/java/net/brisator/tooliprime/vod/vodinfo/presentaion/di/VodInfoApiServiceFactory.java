/*
 * Supplies a VodInfoAPIService by delegating to VodInfoModule. get forwards to createApiService,
 * which pulls a UserPreferences from its provider and passes it, with the module, to the static
 * provideVodInfoApiService. That method calls the module and rejects a null result.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.info.data.source.remote.network.VodInfoAPIService;

public final class VodInfoApiServiceFactory implements dagger.internal.Factory {
  private final VodInfoModule module;

  private final javax.inject.Provider<UserPreferences> userPreferences;

  public VodInfoApiServiceFactory(VodInfoModule module,
      javax.inject.Provider<UserPreferences> userPreferences) {
    this.module = module;
    this.userPreferences = userPreferences;
  }

  @Override
  public Object get() {
    return createApiService();
  }

  public VodInfoAPIService createApiService() {
    // UserPreferences is fetched and the module method runs on every call, so this class does no
    // caching of the service.
    return provideVodInfoApiService(module, userPreferences.get());
  }

  public static VodInfoApiServiceFactory newInstance(VodInfoModule module,
      javax.inject.Provider<UserPreferences> userPreferences) {
    return new VodInfoApiServiceFactory(module, userPreferences);
  }

  public static VodInfoAPIService provideVodInfoApiService(VodInfoModule module, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // it returns the value unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVodInfoApiService(userPreferences));
  }
}
