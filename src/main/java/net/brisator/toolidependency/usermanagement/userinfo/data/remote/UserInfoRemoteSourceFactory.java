package net.brisator.toolidependency.usermanagement.userinfo.data.remote;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.userinfo.data.remote.network.UserInfoApiService;

/**
 * This class will provide the {@link RemoteUserInfoDataSource}
 */
public final class UserInfoRemoteSourceFactory implements c_2 {
  private final a_2<UserInfoApiService> apiServiceProvider;

  public UserInfoRemoteSourceFactory(a_2<UserInfoApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteUserInfoDataSource get() {
    // Nothing is kept between calls. Each get() asks the provider for a service again and builds a
    // new RemoteUserInfoDataSource from it.
    return provideRemoteSource(apiServiceProvider.get());
  }

  public static UserInfoRemoteSourceFactory create(a_2<UserInfoApiService> apiServiceProvider) {
    return new UserInfoRemoteSourceFactory(apiServiceProvider);
  }

  /**
   * Unlike the factories below, this result is returned as is and is not passed through f_2.b.
   */
  public static RemoteUserInfoDataSource provideRemoteSource(UserInfoApiService service) {
    return new RemoteUserInfoDataSource(service);
  }
}
