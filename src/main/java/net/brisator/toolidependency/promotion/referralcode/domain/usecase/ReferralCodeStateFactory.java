package net.brisator.toolidependency.promotion.referralcode.domain.usecase;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository;

/**
 * Builds a SubmitReferralCodeUseCase from the repository supplied by mapperProvider.
 */
public final class ReferralCodeStateFactory implements c_2 {
  private final a_2<SubmitReferralCodeRepository> mapperProvider;

  public ReferralCodeStateFactory(a_2<SubmitReferralCodeRepository> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  /**
   * Every call resolves the repository and always constructs a new use case, so this factory
   * shares no instances.
   */
  @Override
  public SubmitReferralCodeUseCase get() {
    return provideSubmitReferralCodeUseCase(mapperProvider.get());
  }

  public static ReferralCodeStateFactory create(
      a_2<SubmitReferralCodeRepository> mapperProvider) {
    return new ReferralCodeStateFactory(mapperProvider);
  }

  public static SubmitReferralCodeUseCase provideSubmitReferralCodeUseCase(
      SubmitReferralCodeRepository repository) {
    return new SubmitReferralCodeUseCase(repository);
  }
}
