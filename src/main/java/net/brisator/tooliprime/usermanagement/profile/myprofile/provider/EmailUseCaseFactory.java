/*
 * Builds an EmailUseCase from an EmailRepository and the UserPreferences via
 * MyProfileModule.provideEmailUseCase. The repository is the one EmailRepositoryFactory yields,
 * and the use case is what EmailPresenterFactory passes on to the view model.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.email.repository.EmailRepository;
import net.brisator.toolidependency.usermanagement.profile.email.usecase.EmailUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EmailUseCaseFactory implements Factory<EmailUseCase> {
  private final MyProfileModule module;

  private final Provider<EmailRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public EmailUseCaseFactory(MyProfileModule module,
      Provider<EmailRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public EmailUseCase get() {
    // Providers are resolved repository first, then preferences, in Java's left-to-right argument
    // order; nothing is cached between calls.
    return provideEmailUseCase(module, repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static EmailUseCaseFactory create(MyProfileModule module,
      Provider<EmailRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new EmailUseCaseFactory(module, repositoryProvider, userPreferencesProvider);
  }

  public static EmailUseCase provideEmailUseCase(MyProfileModule module,
      EmailRepository repository, UserPreferences userPreferences) {
    // Returns the module's object unchanged unless it is null, in which case
    // checkNotNullFromProvides throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEmailUseCase(repository, userPreferences));
  }
}
