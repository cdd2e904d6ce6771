/*
 * Supplies a new BuyBouquetsViewModel holding both a BuyBouquetUseCase and a
 * BuyBouquetUserInfoUseCase. provide() reads the two providers, purchase use case first, then
 * calls the static provideInstance, which runs the constructor. Both inputs come from their
 * providers at call time, so whether successive view models share use cases depends on how those
 * providers are scoped.
 */
package net.brisator.toolidependency.marketplace.buybouquet.usecase;

import net.brisator.toolidependency.marketplace.buybouquet.provider.BuyBouquetUseCase;
import net.brisator.toolidependency.marketplace.buybouquet.provider.BuyBouquetUserInfoUseCase;

public final class BuyBouquetUseCaseFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BuyBouquetUseCase> buyBouquetUseCaseProvider;

  private final javax.inject.Provider<BuyBouquetUserInfoUseCase> buyBouquetUserInfoUseCaseProvider;

  public BuyBouquetUseCaseFactory(javax.inject.Provider<BuyBouquetUseCase> buyBouquetUseCaseProvider,
      javax.inject.Provider<BuyBouquetUserInfoUseCase> buyBouquetUserInfoUseCaseProvider) {
    this.buyBouquetUseCaseProvider = buyBouquetUseCaseProvider;
    this.buyBouquetUserInfoUseCaseProvider = buyBouquetUserInfoUseCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public BuyBouquetsViewModel provide() {
    // The argument order matches the constructor, BuyBouquetUseCase first and then
    // BuyBouquetUserInfoUseCase; the two types differ, so swapping them would not compile.
    return provideInstance(buyBouquetUseCaseProvider.get(), buyBouquetUserInfoUseCaseProvider.get());
  }

  public static BuyBouquetUseCaseFactory create(
      javax.inject.Provider<BuyBouquetUseCase> buyBouquetUseCaseProvider,
      javax.inject.Provider<BuyBouquetUserInfoUseCase> buyBouquetUserInfoUseCaseProvider) {
    return new BuyBouquetUseCaseFactory(buyBouquetUseCaseProvider, buyBouquetUserInfoUseCaseProvider);
  }

  public static BuyBouquetsViewModel provideInstance(BuyBouquetUseCase buyBouquetUseCase,
      BuyBouquetUserInfoUseCase buyBouquetUserInfoUseCase) {
    return new BuyBouquetsViewModel(buyBouquetUseCase, buyBouquetUserInfoUseCase);
  }
}
