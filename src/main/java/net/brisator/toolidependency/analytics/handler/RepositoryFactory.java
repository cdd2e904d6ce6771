/*
 * Builds an AnalyticsUserEventHandler for Dagger from six providers: an Android Context, three
 * analytics use cases (user attributes, endpoint update, push token), UserPreferences and a
 * UserInfoDao. get() delegates to provide(), which takes one value from each provider in
 * declaration order and passes them to the static newInstance(). That method's argument order
 * mirrors the handler's constructor. create() is the static way to build the factory, and no
 * instance is kept, so every get() builds a new handler.
 */
package net.brisator.toolidependency.analytics.handler;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.usecase.EndpointUpdateUseCase;
import net.brisator.toolidependency.analytics.usecase.PushTokenUseCase;
import net.brisator.toolidependency.analytics.usecase.UserAttributesUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao;

@SuppressWarnings("unchecked")
public final class RepositoryFactory implements Factory<AnalyticsUserEventHandler> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the UserAttributesUseCase, the second argument of the handler constructor.
   */
  private final Provider<UserAttributesUseCase> cacheStoreProvider;

  /**
   * Supplies the EndpointUpdateUseCase, the third argument of the handler constructor.
   */
  private final Provider<EndpointUpdateUseCase> localConfigProvider;

  /**
   * Supplies the PushTokenUseCase, the fourth argument of the handler constructor.
   */
  private final Provider<PushTokenUseCase> diskCacheProvider;

  private final Provider<UserPreferences> signInSourceProvider;

  private final Provider<UserInfoDao> userInfoSourceProvider;

  @Override
  public AnalyticsUserEventHandler get() {
    return provide();
  }

  public RepositoryFactory(
      Provider<Context> contextProvider,
      Provider<UserAttributesUseCase> cacheStoreProvider,
      Provider<EndpointUpdateUseCase> localConfigProvider,
      Provider<PushTokenUseCase> diskCacheProvider,
      Provider<UserPreferences> signInSourceProvider,
      Provider<UserInfoDao> userInfoSourceProvider) {
    this.contextProvider = contextProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.localConfigProvider = localConfigProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.signInSourceProvider = signInSourceProvider;
    this.userInfoSourceProvider = userInfoSourceProvider;
  }

  public AnalyticsUserEventHandler provide() {
    // Each provider is queried once per call, left to right. If any get() throws, no handler is
    // built and the exception propagates to the caller.
    return newInstance(contextProvider.get(), cacheStoreProvider.get(), localConfigProvider.get(), diskCacheProvider.get(), signInSourceProvider.get(), userInfoSourceProvider.get());
  }

  public static RepositoryFactory create(Provider<Context> contextProvider, Provider<UserAttributesUseCase> cacheStoreProvider, Provider<EndpointUpdateUseCase> localConfigProvider, Provider<PushTokenUseCase> diskCacheProvider, Provider<UserPreferences> signInSourceProvider, Provider<UserInfoDao> userInfoSourceProvider) {
    return new RepositoryFactory(contextProvider, cacheStoreProvider, localConfigProvider, diskCacheProvider, signInSourceProvider, userInfoSourceProvider);
  }

  /**
   * The three use-case parameters have distinct types, so swapping them does not compile. The
   * order of the constructor call below must still stay in step with AnalyticsUserEventHandler's
   * parameters.
   */
  public static AnalyticsUserEventHandler newInstance(Context context, UserAttributesUseCase cacheStore, EndpointUpdateUseCase localConfig, PushTokenUseCase diskCache, UserPreferences signInSource, UserInfoDao userInfoSource) {
    return new AnalyticsUserEventHandler(context, cacheStore, localConfig, diskCache, signInSource, userInfoSource);
  }
}
