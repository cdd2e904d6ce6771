/*
 * Builds a ReferralCodeViewModel from a SubmitReferralCodeUseCase. The use case is fetched from
 * the held provider on each get(), or passed straight to the static provideReferralCodeViewModel.
 */
package net.brisator.toolidependency.promotion.referralcode.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.referralcode.domain.usecase.SubmitReferralCodeUseCase;

public final class ReferralCodeShareFactory implements Factory {
  private final Provider<SubmitReferralCodeUseCase> stateProvider;

  public ReferralCodeShareFactory(Provider<SubmitReferralCodeUseCase> stateProvider) {
    this.stateProvider = stateProvider;
  }

  @Override
  public ReferralCodeViewModel get() {
    // Every call yields a new view model. Several view models may still share one use case if the
    // provider returns the same instance.
    return provideReferralCodeViewModel(stateProvider.get());
  }

  public static ReferralCodeShareFactory create(
      Provider<SubmitReferralCodeUseCase> stateProvider) {
    return new ReferralCodeShareFactory(stateProvider);
  }

  public static ReferralCodeViewModel provideReferralCodeViewModel(
      SubmitReferralCodeUseCase state) {
    return new ReferralCodeViewModel(state);
  }
}
