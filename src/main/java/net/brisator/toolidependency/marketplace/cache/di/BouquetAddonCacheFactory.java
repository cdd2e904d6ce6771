/*
 * Produces a DeleteAddonViewModel from a UserBouquetAddonsUseCase obtained through the injected
 * Provider; provideCache() resolves the use case on each call, and the static create overload
 * builds a new view model from it.
 */
package net.brisator.toolidependency.marketplace.cache.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

public final class BouquetAddonCacheFactory implements Factory {
  private final Provider<UserBouquetAddonsUseCase> bouquetAddonProvider;

  public BouquetAddonCacheFactory(Provider<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    this.bouquetAddonProvider = bouquetAddonProvider;
  }

  @Override
  public Object get() {
    return provideCache();
  }

  public DeleteAddonViewModel provideCache() {
    return create(bouquetAddonProvider.get());
  }

  public static BouquetAddonCacheFactory create(
      Provider<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    return new BouquetAddonCacheFactory(bouquetAddonProvider);
  }

  /**
   * Lets a DeleteAddonViewModel be built when the use case is already resolved, bypassing the
   * Provider.
   */
  public static DeleteAddonViewModel create(UserBouquetAddonsUseCase bouquetAddon) {
    return new DeleteAddonViewModel(bouquetAddon);
  }
}
