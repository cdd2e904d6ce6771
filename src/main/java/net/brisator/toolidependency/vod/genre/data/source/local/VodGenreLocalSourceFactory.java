/*
 * Builds a VodGenreRepository from a VodGenreDao for dependency injection: get() delegates to
 * provide(), which reads the DAO provider once per call and passes the result to newInstance, so
 * each call yields a new repository object around whatever DAO the provider returns.
 */
package net.brisator.toolidependency.vod.genre.data.source.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao;

public final class VodGenreLocalSourceFactory implements Factory {
  private final Provider<VodGenreDao> daoProvider;

  public VodGenreLocalSourceFactory(Provider<VodGenreDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodGenreRepository provide() {
    return newInstance(daoProvider.get());
  }

  public static VodGenreLocalSourceFactory create(Provider<VodGenreDao> daoProvider) {
    return new VodGenreLocalSourceFactory(daoProvider);
  }

  public static VodGenreRepository newInstance(VodGenreDao dao) {
    return new VodGenreRepository(dao);
  }
}
