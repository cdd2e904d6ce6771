package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase;
import net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel.BirthDateViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;

/**
 * Builds BirthDateViewModel through ProfileFieldsModule. It stores no result, so every get() pulls
 * fresh upstream values and calls the module again.
 */
public final class BirthdateUseCaseProvider implements Factory<BirthDateViewModel> {
  private final ProfileFieldsModule component;

  private final Provider<BirthDateUseCase> birthdateSource;

  private final Provider<UserInfoRepository> userInfoSource;

  public BirthdateUseCaseProvider(ProfileFieldsModule component,
      Provider<BirthDateUseCase> birthdateSource, Provider<UserInfoRepository> userInfoSource) {
    this.component = component;
    this.birthdateSource = birthdateSource;
    this.userInfoSource = userInfoSource;
  }

  @Override
  public BirthDateViewModel get() {
    // The use case is fetched before the user info repository, in argument order.
    return provideInstance(component, birthdateSource.get(), userInfoSource.get());
  }

  public static BirthdateUseCaseProvider create(ProfileFieldsModule component,
      Provider<BirthDateUseCase> birthdateSource, Provider<UserInfoRepository> userInfoSource) {
    return new BirthdateUseCaseProvider(component, birthdateSource, userInfoSource);
  }

  /**
   * Static form taking ready values. The module result goes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static BirthDateViewModel provideInstance(ProfileFieldsModule component,
      BirthDateUseCase birthdateSource, UserInfoRepository userInfoSource) {
    return Preconditions.checkNotNullFromProvides(component.provideBirthDateViewModel(birthdateSource, userInfoSource));
  }
}
