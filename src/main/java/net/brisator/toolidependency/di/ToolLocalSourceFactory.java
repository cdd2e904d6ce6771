/*
 * Supplies a UserInfoRepository that UserInfoModule builds over a UserInfoLocalDataSource. The
 * constructor or the static create(module, provider) stores the module and the data source
 * provider. Each provide() call fetches a value from that provider and hands it to the static
 * create(module, localDataSource), which returns the module's repository; no result is kept
 * between calls.
 */
package net.brisator.toolidependency.di;

import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoLocalDataSource;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository.UserInfoRepository;

public final class ToolLocalSourceFactory implements dagger.internal.Factory {
  private final UserInfoModule userInfoModule;

  private final javax.inject.Provider<UserInfoLocalDataSource> localDataSourceProvider;

  public ToolLocalSourceFactory(UserInfoModule userInfoModule,
      javax.inject.Provider<UserInfoLocalDataSource> localDataSourceProvider) {
    this.userInfoModule = userInfoModule;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserInfoRepository provide() {
    // The second argument is a UserInfoLocalDataSource rather than a Provider, so this resolves to
    // the static overload that returns the repository, not the one that builds another factory.
    return create(userInfoModule, localDataSourceProvider.get());
  }

  public static ToolLocalSourceFactory create(UserInfoModule userInfoModule,
      javax.inject.Provider<UserInfoLocalDataSource> localDataSourceProvider) {
    return new ToolLocalSourceFactory(userInfoModule, localDataSourceProvider);
  }

  public static UserInfoRepository create(UserInfoModule userInfoModule,
      UserInfoLocalDataSource localDataSource) {
    // The repository comes from the module and passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(userInfoModule.provideUserInfoRepository(localDataSource));
  }
}
