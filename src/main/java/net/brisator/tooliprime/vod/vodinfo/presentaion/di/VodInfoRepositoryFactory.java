/*
 * Supplies a VodInfoRepository by passing a VodInfoRepositoryImpl to VodInfoModule. get forwards
 * to createRepository, which obtains the implementation from its provider and passes it, with the
 * module, to the static provideVodInfoRepository. A null from the module is rejected.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

import net.brisator.toolidependency.vod.info.data.injection.VodInfoRepositoryImpl;
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository;

public final class VodInfoRepositoryFactory implements dagger.internal.Factory {
  private final VodInfoModule module;

  private final javax.inject.Provider<VodInfoRepositoryImpl> repositoryImpl;

  public VodInfoRepositoryFactory(VodInfoModule module,
      javax.inject.Provider<VodInfoRepositoryImpl> repositoryImpl) {
    this.module = module;
    this.repositoryImpl = repositoryImpl;
  }

  @Override
  public Object get() {
    return createRepository();
  }

  public VodInfoRepository createRepository() {
    // Each call fetches a new provider value and calls the module again; any reuse depends on the
    // provider and the module, not on this class.
    return provideVodInfoRepository(module, repositoryImpl.get());
  }

  public static VodInfoRepositoryFactory newInstance(VodInfoModule module,
      javax.inject.Provider<VodInfoRepositoryImpl> repositoryImpl) {
    return new VodInfoRepositoryFactory(module, repositoryImpl);
  }

  public static VodInfoRepository provideVodInfoRepository(VodInfoModule module, VodInfoRepositoryImpl repositoryImpl) {
    // Throws NullPointerException when provideVodInfoRepository yields null, so callers of this
    // method never receive a null repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVodInfoRepository(repositoryImpl));
  }
}
