/*
 * Creates an InAppPurchaseDataSource by giving the Android Application from its provider to
 * WalletDataSourceModule.provideWalletDataSource. Unlike its sibling factories, it depends on the
 * application instance rather than on user preferences. The Application is fetched on each get()
 * call and is not kept by this class.
 */
package net.brisator.toolidependency.wallet.di;

import android.app.Application;
import net.brisator.toolidependency.wallet.data.source.InAppPurchaseDataSource;

public final class WalletDataSourceFactory implements dagger.internal.Factory {
  private final WalletDataSourceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public WalletDataSourceFactory(
      WalletDataSourceModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public InAppPurchaseDataSource getWalletDataSource() {
    return provideWalletDataSource(module, applicationProvider.get());
  }

  public static WalletDataSourceFactory create(
      WalletDataSourceModule module, javax.inject.Provider<Application> applicationProvider) {
    return new WalletDataSourceFactory(module, applicationProvider);
  }

  public static InAppPurchaseDataSource provideWalletDataSource(
      WalletDataSourceModule instance, Application application) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so the
    // data source can never be injected as null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWalletDataSource(application));
  }

  @Override
  public Object get() {
    return getWalletDataSource();
  }
}
