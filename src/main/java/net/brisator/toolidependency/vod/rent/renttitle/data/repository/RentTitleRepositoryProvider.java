/*
 * Builds a RentTitleRepositoryImpl around a RentTitleAPI taken from an injected provider. get()
 * returns Object under the raw Factory type and delegates to provideRepository, which fetches the
 * API and passes it to the static createRepository.
 */
package net.brisator.toolidependency.vod.rent.renttitle.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.renttitle.data.source.remote.RentTitleAPI;

public final class RentTitleRepositoryProvider implements Factory {
  private final Provider<RentTitleAPI> apiProvider;

  public RentTitleRepositoryProvider(Provider<RentTitleAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return provideRepository();
  }

  public RentTitleRepositoryImpl provideRepository() {
    // The API is looked up when this method is called, not when the factory is built, and a new
    // repository is constructed on every call.
    return createRepository(apiProvider.get());
  }

  public static RentTitleRepositoryProvider create(Provider<RentTitleAPI> apiProvider) {
    return new RentTitleRepositoryProvider(apiProvider);
  }

  public static RentTitleRepositoryImpl createRepository(RentTitleAPI api) {
    return new RentTitleRepositoryImpl(api);
  }
}
