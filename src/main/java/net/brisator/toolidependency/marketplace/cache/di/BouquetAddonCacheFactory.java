package net.brisator.toolidependency.marketplace.cache.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

/**
 * Produces a new DeleteAddonViewModel on every get() from the provider's UserBouquetAddonsUseCase.
 * No instance is retained.
 */
public final class BouquetAddonCacheFactory implements c_2 {
  private final a_2<UserBouquetAddonsUseCase> bouquetAddonProvider;

  public BouquetAddonCacheFactory(a_2<UserBouquetAddonsUseCase> bouquetAddonProvider) {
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
      a_2<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    return new BouquetAddonCacheFactory(bouquetAddonProvider);
  }

  /**
   * Builds from a use case already in hand. Cast null explicitly, because a bare null matches both
   * create overloads.
   */
  public static DeleteAddonViewModel create(UserBouquetAddonsUseCase bouquetAddon) {
    return new DeleteAddonViewModel(bouquetAddon);
  }
}
