/*
 * Builds a SubmitReferralCodeUseCase around a SubmitReferralCodeRepository. The repository comes
 * from the held provider on each get(), or is passed directly to the static
 * provideSubmitReferralCodeUseCase.
 */
package net.brisator.toolidependency.promotion.referralcode.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository;

public final class ReferralCodeStateFactory implements Factory {
  /**
   * Supplies the SubmitReferralCodeRepository passed into each new use case.
   */
  private final Provider<SubmitReferralCodeRepository> mapperProvider;

  public ReferralCodeStateFactory(Provider<SubmitReferralCodeRepository> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SubmitReferralCodeUseCase get() {
    return provideSubmitReferralCodeUseCase(mapperProvider.get());
  }

  public static ReferralCodeStateFactory create(
      Provider<SubmitReferralCodeRepository> mapperProvider) {
    return new ReferralCodeStateFactory(mapperProvider);
  }

  public static SubmitReferralCodeUseCase provideSubmitReferralCodeUseCase(
      SubmitReferralCodeRepository repository) {
    // A new use case is created on every call; nothing is cached.
    return new SubmitReferralCodeUseCase(repository);
  }
}
