/*
 * Produces an AutoRenewViewModel that holds a UserBouquetAddonsUseCase: provideSession() pulls the
 * use case from the injected Provider, and the static create overload constructs the view model,
 * so each get() gives a separate instance.
 */
package net.brisator.toolidependency.marketplace.autorenew;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

public final class BouquetAddonSessionFactory implements Factory {
  private final Provider<UserBouquetAddonsUseCase> bouquetAddonProvider;

  public BouquetAddonSessionFactory(Provider<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    this.bouquetAddonProvider = bouquetAddonProvider;
  }

  @Override
  public Object get() {
    return provideSession();
  }

  public AutoRenewViewModel provideSession() {
    return create(bouquetAddonProvider.get());
  }

  /**
   * The overload taking a Provider returns a factory; the one taking a UserBouquetAddonsUseCase
   * returns the view model.
   */
  public static BouquetAddonSessionFactory create(
      Provider<UserBouquetAddonsUseCase> bouquetAddonProvider) {
    return new BouquetAddonSessionFactory(bouquetAddonProvider);
  }

  public static AutoRenewViewModel create(UserBouquetAddonsUseCase bouquetAddon) {
    return new AutoRenewViewModel(bouquetAddon);
  }
}
