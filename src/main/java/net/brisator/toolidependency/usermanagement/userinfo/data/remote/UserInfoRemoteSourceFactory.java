package net.brisator.toolidependency.usermanagement.userinfo.data.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.userinfo.data.remote.network.UserInfoApiService;

/**
 * This class will provide the {@link RemoteUserInfoDataSource}
 */
public final class UserInfoRemoteSourceFactory implements Factory {
  private final Provider<UserInfoApiService> apiServiceProvider;

  public UserInfoRemoteSourceFactory(Provider<UserInfoApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteUserInfoDataSource get() {
    // Nothing is kept between calls. Each get() asks the provider for a service again and builds a
    // new RemoteUserInfoDataSource from it.
    return provideRemoteSource(apiServiceProvider.get());
  }

  public static UserInfoRemoteSourceFactory create(Provider<UserInfoApiService> apiServiceProvider) {
    return new UserInfoRemoteSourceFactory(apiServiceProvider);
  }

  /**
   * Unlike the factories below, this result is returned as is and is not passed through Preconditions.checkNotNullFromProvides.
   */
  public static RemoteUserInfoDataSource provideRemoteSource(UserInfoApiService service) {
    return new RemoteUserInfoDataSource(service);
  }
}
