package net.brisator.toolidependency.usermanagement.usersettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao;

/**
 * This class provides the {@link UserSettingsDao}
 */
public final class UserSettingsLocalSourceFactory implements Factory {
  private UserSettingsModule module;

  private Provider<TooliDatabase> databaseProvider;

  @Override
  public UserSettingsDao get() {
    // The database provider is asked on each call, and the module builds the DAO from that
    // database.
    return provideUserSettingsLocalSource(module, databaseProvider.get());
  }

  /**
   * Usable by callers that already hold the database. The DAO comes from the module, passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UserSettingsDao provideUserSettingsLocalSource(
      UserSettingsModule instance, TooliDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsDao(database));
  }
}
