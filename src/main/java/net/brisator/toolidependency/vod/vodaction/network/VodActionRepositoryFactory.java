/*
 * Turns a TitleAcquiredActionRepositoryImpl into the TitleAcquiredActionRepository type by passing
 * it to a held TitleAcquiredActionModule. get() forwards to provideRepository, which resolves the
 * implementation from its provider when called and hands it, with the module, to the static
 * createRepository. The module decides which object is returned for the interface type, and a null
 * from it raises an exception instead of reaching callers.
 */
package net.brisator.toolidependency.vod.vodaction.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.vodaction.data.repository.TitleAcquiredActionRepositoryImpl;
import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository;

public final class VodActionRepositoryFactory implements Factory {
  private final TitleAcquiredActionModule networkModule;
  /**
   * This supplies the concrete type that TitleAcquiredActionDataSourceProvider constructs,
   * resolved again on every provideRepository call.
   */
  private final Provider<TitleAcquiredActionRepositoryImpl> dataSourceProvider;
  public VodActionRepositoryFactory(TitleAcquiredActionModule networkModule,
                                    Provider<TitleAcquiredActionRepositoryImpl> dataSourceProvider) {
    this.networkModule = networkModule;
    this.dataSourceProvider = dataSourceProvider;
  }
  @Override
  public Object get() {
    return provideRepository();
  }

  public TitleAcquiredActionRepository provideRepository() {
    // The implementation is fetched before the module is called, so a failing provider means the
    // module is never reached.
    return createRepository(networkModule, dataSourceProvider.get());
  }

  public static VodActionRepositoryFactory create(TitleAcquiredActionModule networkModule,
                                                  Provider<TitleAcquiredActionRepositoryImpl> dataSourceProvider) {
    return new VodActionRepositoryFactory(networkModule, dataSourceProvider);
  }

  /**
   * The module's repository passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TitleAcquiredActionRepository createRepository(TitleAcquiredActionModule networkModule,
                                                               TitleAcquiredActionRepositoryImpl dataSource) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideRepository(dataSource));
  }
}
