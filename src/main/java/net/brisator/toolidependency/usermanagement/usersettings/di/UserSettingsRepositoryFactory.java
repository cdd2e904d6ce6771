/*
 * Assembles the UserSettingsRepository through the UserSettingsModule from three inputs:
 * UserPreferences, a UserSettingsRemoteDataSource and a UserSettingsDao. get() resolves the three
 * providers and forwards them with the module to provideUserSettingsRepository. The remote source
 * and DAO are the types UserSettingsRemoteSourceFactory and UserSettingsLocalSourceFactory return,
 * so this is where the settings chain converges.
 */
package net.brisator.toolidependency.usermanagement.usersettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao;
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.UserSettingsRemoteDataSource;
import net.brisator.toolidependency.usermanagement.usersettings.domain.repository.UserSettingsRepository;

/**
 * This class provides the {@link UserSettingsRepository}
 */
public final class UserSettingsRepositoryFactory implements Factory {
  private UserSettingsModule module;

  private Provider<UserPreferences> authRepositoryProvider;

  private Provider<UserSettingsRemoteDataSource> remoteSourceProvider;

  private Provider<UserSettingsDao> localSourceProvider;

  @Override
  public UserSettingsRepository get() {
    // Arguments are evaluated left to right, so preferences are fetched before the remote source
    // and the DAO; a failure in an earlier provider skips the later ones.
    return provideUserSettingsRepository(
        module, authRepositoryProvider.get(), remoteSourceProvider.get(), localSourceProvider.get());
  }

  /**
   * The repository is assembled by the module from the preferences, the remote source and the DAO.
   * The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static UserSettingsRepository provideUserSettingsRepository(
      UserSettingsModule instance,
      UserPreferences userPreference,
      UserSettingsRemoteDataSource remoteSource,
      UserSettingsDao localSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideUserSettingsRepository(userPreference, remoteSource, localSource));
  }
}
