/*
 * Supplies a DrmInfoRepository that PlayerModule builds around a DRMInfoApi. This class sits
 * between two others: DrmInfoApiFactory yields the API type it consumes, and
 * PlayerRepositoryFactory takes the repository type it yields. get resolves the API first, then
 * calls the static provide method.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.domain.repository.DrmInfoRepository;
import net.brisator.toolidependency.tooliplayer.data.remote.api.DRMInfoApi;

public final class DrmInfoRepositoryFactory implements Factory<DrmInfoRepository> {
  private final PlayerModule module;

  private final Provider<DRMInfoApi> drmInfoApiProvider;

  public DrmInfoRepositoryFactory(
      PlayerModule module, Provider<DRMInfoApi> drmInfoApiProvider) {
    this.module = module;
    this.drmInfoApiProvider = drmInfoApiProvider;
  }

  @Override
  public DrmInfoRepository get() {
    return provideDrmInfoRepository(module, drmInfoApiProvider.get());
  }

  public static DrmInfoRepositoryFactory create(
      PlayerModule module, Provider<DRMInfoApi> drmInfoApiProvider) {
    return new DrmInfoRepositoryFactory(module, drmInfoApiProvider);
  }

  public static DrmInfoRepository provideDrmInfoRepository(
      PlayerModule instance, DRMInfoApi drmInfoApi) {
    // A null repository from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDrmInfoRepository(drmInfoApi));
  }
}
