/*
 * Builds a VerifyUseCase from a VerifyRepository and UserPreferences using
 * MyProfileModule.provideVerifyUseCase. Each call to the instance provide() reads both providers,
 * repository first and preferences second, matching the order of the module method's parameters.
 * get() is the Dagger entry point and simply forwards to that provide().
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.verify.domain.usecase.VerifyUseCase;
import net.brisator.toolidependency.usermanagement.profile.verify.domain.repository.VerifyRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class MyProfileVerifyFactory implements Factory<VerifyUseCase>{

  private final MyProfileModule module;

  private final Provider<VerifyRepository> verifyProvider;

  /**
   * Queried on every provide() call; the factory holds the provider, never a resolved
   * UserPreferences.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public MyProfileVerifyFactory(final MyProfileModule module,
      final Provider<VerifyRepository> verifyProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.verifyProvider = verifyProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public VerifyUseCase get() {
    return provide();
  }

  public VerifyUseCase provide() {
    // Java evaluates arguments left to right, so the repository is resolved before the
    // preferences.
    return provide(module, verifyProvider.get(), userPreferencesProvider.get());
  }

  public static MyProfileVerifyFactory create(final MyProfileModule module,
      final Provider<VerifyRepository> verifyProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new MyProfileVerifyFactory(module, verifyProvider, userPreferencesProvider);
  }

  /**
   * Static form for callers that already hold both dependencies. The module's result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VerifyUseCase provide(final MyProfileModule module, final VerifyRepository verifyRepository,
      final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideVerifyUseCase(verifyRepository, userPreferences));
  }
}
