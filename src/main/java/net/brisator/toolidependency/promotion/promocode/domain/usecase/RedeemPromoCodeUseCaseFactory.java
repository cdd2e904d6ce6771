package net.brisator.toolidependency.promotion.promocode.domain.usecase;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.promotion.promocode.domain.repository.RedeemPromoCodeRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds a RedeemPromoCodeUseCase from the user preferences and the promo code repository supplied
 * by the two providers.
 */
public final class RedeemPromoCodeUseCaseFactory implements c_2 {
  private final a_2<UserPreferences> signInDataSourceProvider;

  private final a_2<RedeemPromoCodeRepository> repositoryProvider;

  public RedeemPromoCodeUseCaseFactory(a_2<UserPreferences> signInDataSourceProvider, a_2<RedeemPromoCodeRepository> repositoryProvider) {
    this.signInDataSourceProvider = signInDataSourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks the preferences provider before the repository provider, and always constructs
   * a new use case.
   */
  @Override
  public RedeemPromoCodeUseCase get() {
    return provideRedeemPromoCodeUseCase(signInDataSourceProvider.get(), repositoryProvider.get());
  }

  public static RedeemPromoCodeUseCaseFactory create(
      a_2<UserPreferences> signInDataSourceProvider,
      a_2<RedeemPromoCodeRepository> repositoryProvider) {
    return new RedeemPromoCodeUseCaseFactory(signInDataSourceProvider, repositoryProvider);
  }

  /**
   * Static, so callers that already hold both instances can skip the factory.
   */
  public static RedeemPromoCodeUseCase provideRedeemPromoCodeUseCase(
      UserPreferences signInDataSource, RedeemPromoCodeRepository repository) {
    return new RedeemPromoCodeUseCase(signInDataSource, repository);
  }
}
