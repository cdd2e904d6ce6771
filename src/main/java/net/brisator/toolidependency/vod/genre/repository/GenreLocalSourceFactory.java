/*
 * Produces a VodGenreDao by handing the TooliDatabase from databaseProvider to
 * VodGenresModule.provideVodGenresDao. get() resolves the database on every call, while the module
 * is a fixed field; newInstance performs the call and rejects a null result.
 */
package net.brisator.toolidependency.vod.genre.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao;

public final class GenreLocalSourceFactory implements Factory<VodGenreDao> {
  private final VodGenresModule repositoryFactory;

  private final Provider<TooliDatabase> databaseProvider;

  public GenreLocalSourceFactory(VodGenresModule repositoryFactory,
      Provider<TooliDatabase> databaseProvider) {
    this.repositoryFactory = repositoryFactory;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VodGenreDao get() {
    return newInstance(repositoryFactory, databaseProvider.get());
  }

  public static GenreLocalSourceFactory create(VodGenresModule repositoryFactory,
      Provider<TooliDatabase> databaseProvider) {
    return new GenreLocalSourceFactory(repositoryFactory, databaseProvider);
  }

  public static VodGenreDao newInstance(VodGenresModule instance, TooliDatabase database) {
    // Whether each call yields a new DAO depends on the module method; this factory only
    // guarantees the result is non-null and throws NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideVodGenresDao(database));
  }
}
