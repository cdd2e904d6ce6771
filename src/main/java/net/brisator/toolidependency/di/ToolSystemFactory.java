/*
 * Supplies a SystemInfoViewModel that UserInfoModule builds from an Android Context and a
 * GetUserInfoUseCase. The factory holds the module and one provider for each input. provide()
 * reads both providers and passes the values to the static provideInstance, which delegates to the
 * module's provideSystemConfigurationManager. Nothing is stored between calls, so each get()
 * returns whatever the module hands back at that moment.
 */
package net.brisator.toolidependency.di;

import android.content.Context;

import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.usecase.GetUserInfoUseCase;

public final class ToolSystemFactory implements dagger.internal.Factory {
  private final UserInfoModule userInfoModule;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public ToolSystemFactory(UserInfoModule userInfoModule, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    this.userInfoModule = userInfoModule;
    this.contextProvider = contextProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SystemInfoViewModel provide() {
    // Java evaluates arguments left to right, so the context provider is asked before the use-case
    // provider; if either get() throws, the module is never called.
    return provideInstance(userInfoModule, contextProvider.get(), getUserInfoUseCaseProvider.get());
  }

  public static ToolSystemFactory create(UserInfoModule userInfoModule,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    return new ToolSystemFactory(userInfoModule, contextProvider, getUserInfoUseCaseProvider);
  }

  public static SystemInfoViewModel provideInstance(UserInfoModule userInfoModule, Context context,
      GetUserInfoUseCase getUserInfoUseCase) {
    // The module takes the context before the use case; the result passes through Preconditions.checkNotNullFromProvides before
    // it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(userInfoModule.provideSystemConfigurationManager(context, getUserInfoUseCase));
  }
}
