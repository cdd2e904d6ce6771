/*
 * Builds BirthDateViewModel objects by taking a BirthDateUseCase and a UserInfoRepository from
 * their providers and handing them to ProfileFieldsModule.provideBirthDateViewModel. Its use-case
 * input is the type BirthdateRepositoryProvider outputs, so the two form a chain from repository
 * to view model. provideInstance serves callers with ready values.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase;
import net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel.BirthDateViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

public final class BirthdateUseCaseProvider implements Factory<BirthDateViewModel> {
  private final ProfileFieldsModule module;

  private final Provider<BirthDateUseCase> birthDateUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public BirthdateUseCaseProvider(ProfileFieldsModule module,
      Provider<BirthDateUseCase> birthDateUseCaseProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.birthDateUseCaseProvider = birthDateUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public BirthDateViewModel get() {
    // The use case is resolved before the repository, and both are looked up again on every call,
    // since this class keeps no instance.
    return provideInstance(module, birthDateUseCaseProvider.get(), userInfoRepositoryProvider.get());
  }

  /**
   * Same as the constructor; null arguments are accepted here and surface as a
   * NullPointerException only once get() runs.
   */
  public static BirthdateUseCaseProvider create(ProfileFieldsModule module,
      Provider<BirthDateUseCase> birthDateUseCaseProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new BirthdateUseCaseProvider(module, birthDateUseCaseProvider, userInfoRepositoryProvider);
  }

  /**
   * Static form taking ready values. The module result goes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static BirthDateViewModel provideInstance(ProfileFieldsModule module,
      BirthDateUseCase birthDateUseCase, UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideBirthDateViewModel(birthDateUseCase, userInfoRepository));
  }
}
