package net.brisator.toolidependency.promotion.referralcode.presentation;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.promotion.referralcode.domain.usecase.SubmitReferralCodeUseCase;

/**
 * Builds a ReferralCodeViewModel from the submit use case held in stateProvider.
 */
public final class ReferralCodeShareFactory implements c_2 {
  private final a_2<SubmitReferralCodeUseCase> stateProvider;

  public ReferralCodeShareFactory(a_2<SubmitReferralCodeUseCase> stateProvider) {
    this.stateProvider = stateProvider;
  }

  /**
   * Each call produces a new view model around whatever use case the provider returns at that
   * moment.
   */
  @Override
  public ReferralCodeViewModel get() {
    return provideReferralCodeViewModel(stateProvider.get());
  }

  public static ReferralCodeShareFactory create(
      a_2<SubmitReferralCodeUseCase> stateProvider) {
    return new ReferralCodeShareFactory(stateProvider);
  }

  public static ReferralCodeViewModel provideReferralCodeViewModel(
      SubmitReferralCodeUseCase state) {
    return new ReferralCodeViewModel(state);
  }
}
