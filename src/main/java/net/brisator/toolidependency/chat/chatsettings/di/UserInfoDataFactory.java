/*
 * Supplies a UserSettingsDao, the type this factory produces, by passing a TooliDatabase from its
 * provider to ChatSettingsModule.provideUserInfoDao. The module is held in the field
 * databaseModule. get() resolves the database provider on every call and delegates to the static
 * provideUserInfoData.
 */
package net.brisator.toolidependency.chat.chatsettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao;

public final class UserInfoDataFactory implements Factory<UserSettingsDao> {
  private final ChatSettingsModule databaseModule;

  private final Provider<TooliDatabase> databaseProvider;

  public UserInfoDataFactory(ChatSettingsModule databaseModule,
      Provider<TooliDatabase> databaseProvider) {
    this.databaseModule = databaseModule;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserSettingsDao get() {
    return provideUserInfoData(databaseModule, databaseProvider.get());
  }

  public static UserInfoDataFactory create(ChatSettingsModule databaseModule,
      Provider<TooliDatabase> databaseProvider) {
    return new UserInfoDataFactory(databaseModule, databaseProvider);
  }

  public static UserSettingsDao provideUserInfoData(ChatSettingsModule databaseModule,
      TooliDatabase database) {
    // If the module returns no DAO, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        databaseModule.provideUserInfoDao(database));
  }
}
