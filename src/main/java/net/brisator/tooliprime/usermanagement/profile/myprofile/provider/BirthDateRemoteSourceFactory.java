/*
 * Builds a BirthDateRemoteDataSource by taking a BirthDateAPIService from its provider and handing
 * it to ProfileFieldsModule.provideBirthDateDataSource. get() goes through the instance provide(),
 * which fetches the API service anew on each call, and then through the static provide, which
 * fails if the module returns null.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateAPIService;
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateRemoteDataSource;

public final class BirthDateRemoteSourceFactory implements Factory<BirthDateRemoteDataSource>{

  private final ProfileFieldsModule module;

  private final Provider<BirthDateAPIService> apiProvider;

  public BirthDateRemoteSourceFactory(final ProfileFieldsModule module,
      final Provider<BirthDateAPIService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public BirthDateRemoteDataSource get() {
    return provide();
  }

  /**
   * The provider is asked at call time, not at construction, so the module receives whatever the
   * provider returns at that moment.
   */
  public BirthDateRemoteDataSource provide() {
    return provide(module, apiProvider.get());
  }

  public static BirthDateRemoteSourceFactory create(final ProfileFieldsModule module,
      final Provider<BirthDateAPIService> apiProvider) {
    return new BirthDateRemoteSourceFactory(module, apiProvider);
  }

  public static BirthDateRemoteDataSource provide(final ProfileFieldsModule module,
      final BirthDateAPIService birthDateAPI) {
    return Preconditions.checkNotNullFromProvides(module.provideBirthDateDataSource(birthDateAPI));
  }
}
