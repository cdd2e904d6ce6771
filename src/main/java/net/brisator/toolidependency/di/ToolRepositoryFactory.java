/*
 * Supplies the GetUserInfoUseCase that UserInfoModule builds around a UserInfoRepository. Each
 * provide() call, also reached through the untyped get(), pulls the repository from the held
 * provider and passes it to the static create(module, repository). Nothing is cached between
 * calls.
 */
package net.brisator.toolidependency.di;

import net.brisator.toolidependency.usermanagement.userinfo.domain.repository.UserInfoRepository;
import net.brisator.toolidependency.usermanagement.userinfo.domain.usecase.GetUserInfoUseCase;

public final class ToolRepositoryFactory implements dagger.internal.Factory {
  private final UserInfoModule userInfoModule;

  private final javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ToolRepositoryFactory(UserInfoModule userInfoModule,
      javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.userInfoModule = userInfoModule;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GetUserInfoUseCase provide() {
    // Passing the fetched repository instead of its provider makes overload resolution pick the
    // create that returns the use case rather than the one that builds a factory.
    return create(userInfoModule, userInfoRepositoryProvider.get());
  }

  public static ToolRepositoryFactory create(UserInfoModule userInfoModule,
      javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ToolRepositoryFactory(userInfoModule, userInfoRepositoryProvider);
  }

  public static GetUserInfoUseCase create(UserInfoModule userInfoModule,
      UserInfoRepository userInfoRepository) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(userInfoModule.provideGetUserInfoUseCase(userInfoRepository));
  }
}
