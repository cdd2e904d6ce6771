/*
 * Builds a RedeemPromoCodeUseCase from a UserPreferences and a RedeemPromoCodeRepository. An
 * instance holds one provider for each and takes one value from both on every get(). The static
 * create and provideRedeemPromoCodeUseCase let callers build the factory, or the use case itself,
 * directly.
 */
package net.brisator.toolidependency.promotion.promocode.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.promocode.domain.repository.RedeemPromoCodeRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class RedeemPromoCodeUseCaseFactory implements Factory {
  private final Provider<UserPreferences> signInDataSourceProvider;

  private final Provider<RedeemPromoCodeRepository> repositoryProvider;

  public RedeemPromoCodeUseCaseFactory(Provider<UserPreferences> signInDataSourceProvider, Provider<RedeemPromoCodeRepository> repositoryProvider) {
    this.signInDataSourceProvider = signInDataSourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RedeemPromoCodeUseCase get() {
    // Both providers are asked again on every call. Whether repeated calls share the same
    // preferences or repository therefore depends on how those providers are scoped.
    return provideRedeemPromoCodeUseCase(signInDataSourceProvider.get(), repositoryProvider.get());
  }

  public static RedeemPromoCodeUseCaseFactory create(
      Provider<UserPreferences> signInDataSourceProvider,
      Provider<RedeemPromoCodeRepository> repositoryProvider) {
    return new RedeemPromoCodeUseCaseFactory(signInDataSourceProvider, repositoryProvider);
  }

  public static RedeemPromoCodeUseCase provideRedeemPromoCodeUseCase(
      UserPreferences signInDataSource, RedeemPromoCodeRepository repository) {
    return new RedeemPromoCodeUseCase(signInDataSource, repository);
  }
}
