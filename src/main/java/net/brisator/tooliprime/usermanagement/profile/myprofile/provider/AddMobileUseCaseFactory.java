package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository;
import net.brisator.toolidependency.usermanagement.profile.addmobile.usecase.AddMobileUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds the AddMobileUseCase from the add-mobile repository and UserPreferences.
 */
public final class AddMobileUseCaseFactory implements Factory<AddMobileUseCase> {
  private final MyProfileModule module;

  private final Provider<AddMobileRepository> firstProvider;

  private final Provider<UserPreferences> secondProvider;

  public AddMobileUseCaseFactory(MyProfileModule module,
      Provider<AddMobileRepository> firstProvider,
      Provider<UserPreferences> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AddMobileUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is always resolved before
    // the UserPreferences provider.
    return provideAddMobileUseCase(module, firstProvider.get(), secondProvider.get());
  }

  public static AddMobileUseCaseFactory create(MyProfileModule module,
      Provider<AddMobileRepository> firstProvider,
      Provider<UserPreferences> secondProvider) {
    return new AddMobileUseCaseFactory(module, firstProvider, secondProvider);
  }

  /**
   * The module receives the repository first, then preferences. Swapping the two would not
   * compile, since their types differ.
   */
  public static AddMobileUseCase provideAddMobileUseCase(MyProfileModule module,
      AddMobileRepository repository, UserPreferences userPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddMobileUseCase(repository, userPreferences));
  }
}
