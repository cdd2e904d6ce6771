package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase.UpdateFullNameUseCase;
import net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel.FullNameViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

/**
 * Supplies FullNameViewModel, despite the Presenter name, from UpdateFullNameUseCase and a
 * UserInfoRepository.
 */
public final class FullNamePresenterFactory implements Factory<FullNameViewModel> {
  private final MyProfileModule module;

  private final Provider<UpdateFullNameUseCase> firstProvider;

  private final Provider<UserInfoRepository> secondProvider;

  public FullNamePresenterFactory(MyProfileModule module,
      Provider<UpdateFullNameUseCase> firstProvider,
      Provider<UserInfoRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public FullNameViewModel get() {
    // The use case comes first, then the UserInfoRepository, both resolved fresh on each call.
    // This factory keeps neither.
    return provideFullNamePresenter(module, firstProvider.get(), secondProvider.get());
  }

  public static FullNamePresenterFactory create(MyProfileModule module,
      Provider<UpdateFullNameUseCase> firstProvider,
      Provider<UserInfoRepository> secondProvider) {
    return new FullNamePresenterFactory(module, firstProvider, secondProvider);
  }

  /**
   * Static form of get() for callers that already hold both inputs. It does not touch any
   * provider.
   */
  public static FullNameViewModel provideFullNamePresenter(MyProfileModule module,
      UpdateFullNameUseCase useCase, UserInfoRepository userInfoRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameViewModel(useCase, userInfoRepository));
  }
}
