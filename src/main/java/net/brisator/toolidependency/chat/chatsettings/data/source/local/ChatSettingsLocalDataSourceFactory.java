/*
 * Builds ChatSettingsLocalDataSourceImpl from a SharedPreferences instance and two DAOs,
 * UserInfoDao and UserSettingsDao, each taken from its own provider. get() resolves all three
 * providers on every call, in the order preferences, user info DAO, settings DAO, and passes them
 * to newInstance. create() and the constructor only store the providers, so no lookup happens
 * until get().
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.local;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao;

public final class ChatSettingsLocalDataSourceFactory implements Factory<ChatSettingsLocalDataSourceImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserInfoDao> userInfoDaoProvider;

  private final Provider<UserSettingsDao> userSettingsDaoProvider;

  public ChatSettingsLocalDataSourceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserInfoDao> userInfoDaoProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userInfoDaoProvider = userInfoDaoProvider;
    this.userSettingsDaoProvider = userSettingsDaoProvider;
  }

  @Override
  public ChatSettingsLocalDataSourceImpl get() {
    // Each call asks every provider again. Whether the same preferences or DAO objects are reused
    // depends on how those providers are bound, not on this class.
    return newInstance(sharedPreferencesProvider.get(), userInfoDaoProvider.get(), userSettingsDaoProvider.get());
  }

  public static ChatSettingsLocalDataSourceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserInfoDao> userInfoDaoProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider) {
    return new ChatSettingsLocalDataSourceFactory(sharedPreferencesProvider, userInfoDaoProvider, userSettingsDaoProvider);
  }

  public static ChatSettingsLocalDataSourceImpl newInstance(SharedPreferences sharedPreferences,
      UserInfoDao userInfoDao, UserSettingsDao userSettingsDao) {
    return new ChatSettingsLocalDataSourceImpl(sharedPreferences, userInfoDao, userSettingsDao);
  }
}
