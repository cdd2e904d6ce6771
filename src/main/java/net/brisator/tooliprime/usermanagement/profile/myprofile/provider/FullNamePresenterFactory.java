/*
 * Produces a FullNameViewModel from an UpdateFullNameUseCase and a UserInfoRepository by way of
 * MyProfileModule.provideFullNameViewModel. The use case is the one FullNameUseCaseFactory makes,
 * so this closes the full-name chain of API, data source, repository, use case and view model.
 * Each get call resolves both providers and builds anew.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase.UpdateFullNameUseCase;
import net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel.FullNameViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class FullNamePresenterFactory implements Factory<FullNameViewModel> {
  private final MyProfileModule module;

  private final Provider<UpdateFullNameUseCase> useCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public FullNamePresenterFactory(MyProfileModule module,
      Provider<UpdateFullNameUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public FullNameViewModel get() {
    // The use case provider is asked before the repository provider, since Java evaluates the
    // arguments left to right.
    return provideFullNamePresenter(module, useCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  public static FullNamePresenterFactory create(MyProfileModule module,
      Provider<UpdateFullNameUseCase> useCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new FullNamePresenterFactory(module, useCaseProvider, userInfoRepositoryProvider);
  }

  public static FullNameViewModel provideFullNamePresenter(MyProfileModule module,
      UpdateFullNameUseCase useCase, UserInfoRepository userInfoRepository) {
    // A null view model from the module triggers a NullPointerException via
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameViewModel(useCase, userInfoRepository));
  }
}
