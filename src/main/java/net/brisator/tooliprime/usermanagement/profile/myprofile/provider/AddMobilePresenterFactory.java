/*
 * Builds an AddMobileViewModel by taking an AddMobileUseCase and a UserInfoRepository from their
 * providers and passing both to MyProfileModule.provideAddMobileViewModel. The use case type is
 * what AddMobileUseCaseFactory yields, so this class sits at the top of the add-mobile chain of
 * data source, repository, use case and view model. Nothing is cached: each get call resolves both
 * providers and calls the module again.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.usecase.AddMobileUseCase;
import net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel.AddMobileViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class AddMobilePresenterFactory implements Factory<AddMobileViewModel> {
  private final MyProfileModule module;

  private final Provider<AddMobileUseCase> useCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public AddMobilePresenterFactory(MyProfileModule module,
      Provider<AddMobileUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public AddMobileViewModel get() {
    // Java evaluates these arguments left to right, so the use case provider is asked before the
    // repository provider, and an exception from the first means the second is never called.
    return provideAddMobilePresenter(module, useCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  public static AddMobilePresenterFactory create(MyProfileModule module,
      Provider<AddMobileUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new AddMobilePresenterFactory(module, useCaseProvider, userInfoRepositoryProvider);
  }

  /**
   * Callable without a factory instance. The module result goes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static AddMobileViewModel provideAddMobilePresenter(MyProfileModule module,
      AddMobileUseCase useCase, UserInfoRepository userInfoRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddMobileViewModel(useCase, userInfoRepository));
  }
}
