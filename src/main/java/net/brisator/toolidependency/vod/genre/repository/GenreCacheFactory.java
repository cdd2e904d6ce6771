/*
 * Resolves the VodGenresRepository binding by passing a VodGenresRepositoryImpl from
 * localDataProvider to VodGenresModule.bindVodGenresRepository. get() obtains the implementation
 * each time, and newInstance returns whatever the module gives back after a null check.
 */
package net.brisator.toolidependency.vod.genre.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.data.repository.VodGenresRepositoryImpl;

public final class GenreCacheFactory implements Factory<VodGenresRepository> {
  /**
   * The same module object is reused for every call.
   */
  private final VodGenresModule cacheFactory;

  private final Provider<VodGenresRepositoryImpl> localDataProvider;

  public GenreCacheFactory(VodGenresModule cacheFactory,
      Provider<VodGenresRepositoryImpl> localDataProvider) {
    this.cacheFactory = cacheFactory;
    this.localDataProvider = localDataProvider;
  }

  @Override
  public VodGenresRepository get() {
    return newInstance(cacheFactory, localDataProvider.get());
  }

  public static GenreCacheFactory create(VodGenresModule cacheFactory,
      Provider<VodGenresRepositoryImpl> localDataProvider) {
    return new GenreCacheFactory(cacheFactory, localDataProvider);
  }

  public static VodGenresRepository newInstance(VodGenresModule instance,
      VodGenresRepositoryImpl localData) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so a
    // VodGenresRepository from this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.bindVodGenresRepository(localData));
  }
}
