/*
 * Supplies a UserInfoLocalDataSource that UserInfoModule builds from a TooliDatabase. get() and
 * provide() fetch the database from the held provider at call time and pass it to the static
 * provideInstance, which callers that already hold a database can use directly. Nothing is cached,
 * so each call asks the module again.
 */
package net.brisator.toolidependency.di;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoLocalDataSource;

public final class ToolDaoFactory implements dagger.internal.Factory {
  private final UserInfoModule userInfoModule;

  private final javax.inject.Provider<TooliDatabase> databaseProvider;

  public ToolDaoFactory(UserInfoModule userInfoModule,
      javax.inject.Provider<TooliDatabase> databaseProvider) {
    this.userInfoModule = userInfoModule;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserInfoLocalDataSource provide() {
    // The database provider is queried on every call, so whether the same database is reused
    // depends on how that provider is scoped.
    return provideInstance(userInfoModule, databaseProvider.get());
  }

  public static ToolDaoFactory create(UserInfoModule userInfoModule,
      javax.inject.Provider<TooliDatabase> databaseProvider) {
    return new ToolDaoFactory(userInfoModule, databaseProvider);
  }

  public static UserInfoLocalDataSource provideInstance(UserInfoModule userInfoModule,
      TooliDatabase database) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(userInfoModule.provideUserInfoLocalDataSource(database));
  }
}
