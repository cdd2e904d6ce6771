package net.brisator.toolidependency.marketplace.autorenew;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

/**
 * Each get() builds a new AutoRenewViewModel around the UserBouquetAddonsUseCase the provider
 * returns.
 */
public final class BouquetAddonSessionFactory implements c_2 {
  private final a_2<UserBouquetAddonsUseCase> bouquetAddonProvider;

  public BouquetAddonSessionFactory(a_2<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    this.bouquetAddonProvider = bouquetAddonProvider;
  }

  @Override
  public Object get() {
    return provideSession();
  }

  public AutoRenewViewModel provideSession() {
    return create(bouquetAddonProvider.get());
  }

  public static BouquetAddonSessionFactory create(
      a_2<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    return new BouquetAddonSessionFactory(bouquetAddonProvider);
  }

  /**
   * Direct path for an existing use case. An untyped null cannot select between the two create
   * overloads.
   */
  public static AutoRenewViewModel create(UserBouquetAddonsUseCase bouquetAddon) {
    return new AutoRenewViewModel(bouquetAddon);
  }
}
