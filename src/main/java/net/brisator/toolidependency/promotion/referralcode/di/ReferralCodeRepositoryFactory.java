/*
 * Turns a ReferralCodeRepositoryImpl into the SubmitReferralCodeRepository interface by passing it
 * through ReferralCodeModule.provideReferralCodeRepository. The module is held as a plain
 * reference, and the implementation comes from a provider on each get(). The module therefore
 * decides what object stands behind the interface.
 */
package net.brisator.toolidependency.promotion.referralcode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.promotion.referralcode.data.repository.ReferralCodeRepositoryImpl;
import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository;

public final class ReferralCodeRepositoryFactory implements Factory {
  private final ReferralCodeModule apiCreator;

  private final Provider<ReferralCodeRepositoryImpl> localDataSourceProvider;

  public ReferralCodeRepositoryFactory(
      ReferralCodeModule apiCreator, Provider<ReferralCodeRepositoryImpl> localDataSourceProvider) {
    this.apiCreator = apiCreator;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SubmitReferralCodeRepository get() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here, at
    // the point of provision. Without it, the failure would surface only when a caller first used
    // the repository.
    return provideReferralCodeRepository(apiCreator, localDataSourceProvider.get());
  }

  public static ReferralCodeRepositoryFactory create(
      ReferralCodeModule apiCreator,
      Provider<ReferralCodeRepositoryImpl> localDataSourceProvider) {
    return new ReferralCodeRepositoryFactory(apiCreator, localDataSourceProvider);
  }

  /**
   * Static, so callers holding a module and an implementation can skip the factory; the result
   * still passes through Preconditions.checkNotNullFromProvides.
   */
  public static SubmitReferralCodeRepository provideReferralCodeRepository(
      ReferralCodeModule instance, ReferralCodeRepositoryImpl localDataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideReferralCodeRepository(localDataSource));
  }
}
