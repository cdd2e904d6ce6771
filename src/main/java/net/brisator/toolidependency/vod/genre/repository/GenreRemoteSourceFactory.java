/*
 * Exposes a VodGenresRemoteDataSourceImpl as the VodGenresRemoteDataSource type through
 * VodGenresModule.bindVodGenresRemoteDataSource. get() takes the implementation from
 * remoteApiProvider and passes it, with the stored module, to newInstance.
 */
package net.brisator.toolidependency.vod.genre.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSource;
import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSourceImpl;

public final class GenreRemoteSourceFactory implements Factory<VodGenresRemoteDataSource> {
  private final VodGenresModule sourceFactory;

  /**
   * Queried on each get(); any sharing of the implementation comes from how this provider is set
   * up, not from this factory.
   */
  private final Provider<VodGenresRemoteDataSourceImpl> remoteApiProvider;

  public GenreRemoteSourceFactory(VodGenresModule sourceFactory,
      Provider<VodGenresRemoteDataSourceImpl> remoteApiProvider) {
    this.sourceFactory = sourceFactory;
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public VodGenresRemoteDataSource get() {
    return newInstance(sourceFactory, remoteApiProvider.get());
  }

  public static GenreRemoteSourceFactory create(VodGenresModule sourceFactory,
      Provider<VodGenresRemoteDataSourceImpl> remoteApiProvider) {
    return new GenreRemoteSourceFactory(sourceFactory, remoteApiProvider);
  }

  public static VodGenresRemoteDataSource newInstance(VodGenresModule instance,
      VodGenresRemoteDataSourceImpl remoteApi) {
    // The module's return value is checked, and a null one raises NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.bindVodGenresRemoteDataSource(remoteApi));
  }
}
