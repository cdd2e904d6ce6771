package net.brisator.toolidependency.di;

import android.content.Context;

import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.usecase.GetUserInfoUseCase;

/**
 * Despite the class name, this yields a SystemInfoViewModel from the module's
 * provideSystemConfigurationManager.
 */
public final class ToolSystemFactory implements c.b.c_2 {
  private final UserInfoModule userInfoModule;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public ToolSystemFactory(UserInfoModule userInfoModule, javax.a.a_2<Context> contextProvider,
      javax.a.a_2<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    this.userInfoModule = userInfoModule;
    this.contextProvider = contextProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The Context and the use case are both fetched on each call, so every view model gets whatever
   * instances those providers supply then.
   */
  public SystemInfoViewModel provide() {
    return provideInstance(userInfoModule, contextProvider.get(), getUserInfoUseCaseProvider.get());
  }

  public static ToolSystemFactory create(UserInfoModule userInfoModule,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    return new ToolSystemFactory(userInfoModule, contextProvider, getUserInfoUseCaseProvider);
  }

  public static SystemInfoViewModel provideInstance(UserInfoModule userInfoModule, Context context,
      GetUserInfoUseCase getUserInfoUseCase) {
    // The module takes the context before the use case; the result passes through c.b.f_2.b before
    // it is returned.
    return c.b.f_2.b(userInfoModule.provideSystemConfigurationManager(context, getUserInfoUseCase));
  }
}
