package net.brisator.toolidependency.vod.vodaction.b.network;

import c.b.c_2;
import c.b.f_2;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.vodaction.data.repository.TitleAcquiredActionRepositoryImpl;
import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository;

/**
 * Has the module expose the concrete TitleAcquiredActionRepositoryImpl as the
 * TitleAcquiredActionRepository interface, so consumers depend only on the interface.
 */
public final class VodActionRepositoryFactory implements c_2 {
  private final TitleAcquiredActionModule networkModule;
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

  /**
   * Asks the provider for the implementation on every call, so each result wraps whatever instance
   * that provider returns.
   */
  public TitleAcquiredActionRepository provideRepository() {
    return createRepository(networkModule, dataSourceProvider.get());
  }

  public static VodActionRepositoryFactory create(TitleAcquiredActionModule networkModule,
                                                  Provider<TitleAcquiredActionRepositoryImpl> dataSourceProvider) {
    return new VodActionRepositoryFactory(networkModule, dataSourceProvider);
  }

  /**
   * The module's repository passes through f_2.b before it is returned.
   */
  public static TitleAcquiredActionRepository createRepository(TitleAcquiredActionModule networkModule,
                                                               TitleAcquiredActionRepositoryImpl dataSource) {
    return f_2.b(networkModule.provideRepository(dataSource));
  }
}
