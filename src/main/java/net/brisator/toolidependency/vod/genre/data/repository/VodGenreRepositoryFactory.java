/*
 * Builds the genre repository implementation for dependency injection. Each get() or provide()
 * call reads one value from the remote-source provider and one from the local-source provider,
 * then hands both to newInstance, which passes them to the VodGenresRepositoryImpl constructor in
 * that order. The constructor and create() only store the providers, so nothing is obtained until
 * get() or provide() runs; newInstance can also be called directly with ready instances.
 */
package net.brisator.toolidependency.vod.genre.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.data.source.local.VodGenreRepository;
import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSource;

public final class VodGenreRepositoryFactory implements Factory {
  private final Provider<VodGenresRemoteDataSource> remoteSourceProvider;

  private final Provider<VodGenreRepository> localSourceProvider;

  public VodGenreRepositoryFactory(
      Provider<VodGenresRemoteDataSource> remoteSourceProvider,
      Provider<VodGenreRepository> localSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodGenresRepositoryImpl provide() {
    // The remote provider is read before the local one, and both are read again on every call, so
    // whether instances are shared depends on how the providers are scoped.
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static VodGenreRepositoryFactory create(
      Provider<VodGenresRemoteDataSource> remoteSourceProvider,
      Provider<VodGenreRepository> localSourceProvider) {
    return new VodGenreRepositoryFactory(remoteSourceProvider, localSourceProvider);
  }

  public static VodGenresRepositoryImpl newInstance(
      VodGenresRemoteDataSource remoteSource, VodGenreRepository localSource) {
    return new VodGenresRepositoryImpl(remoteSource, localSource);
  }
}
