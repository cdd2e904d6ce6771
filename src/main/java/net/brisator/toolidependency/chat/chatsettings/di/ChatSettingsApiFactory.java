/*
 * Supplies ChatSettingsApiService by passing the UserPreferences instance to
 * ChatSettingsModule.provideChatSettingsApiService. The field signInApiProvider holds a Provider
 * of UserPreferences, which get() resolves on every call before delegating to the static
 * provideChatSettingsApi.
 */
package net.brisator.toolidependency.chat.chatsettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChatSettingsApiFactory implements Factory<ChatSettingsApiService> {
  private final ChatSettingsModule chatSettingsModule;

  private final Provider<UserPreferences> signInApiProvider;

  public ChatSettingsApiFactory(ChatSettingsModule chatSettingsModule,
      Provider<UserPreferences> signInApiProvider) {
    this.chatSettingsModule = chatSettingsModule;
    this.signInApiProvider = signInApiProvider;
  }

  @Override
  public ChatSettingsApiService get() {
    return provideChatSettingsApi(chatSettingsModule, signInApiProvider.get());
  }

  public static ChatSettingsApiFactory create(ChatSettingsModule chatSettingsModule,
      Provider<UserPreferences> signInApiProvider) {
    return new ChatSettingsApiFactory(chatSettingsModule, signInApiProvider);
  }

  public static ChatSettingsApiService provideChatSettingsApi(ChatSettingsModule chatSettingsModule,
      UserPreferences userPreferences) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so a null api service fails here instead of reaching ChatSettingsRemoteDataSourceImpl.
    return Preconditions.checkNotNullFromProvides(
        chatSettingsModule.provideChatSettingsApiService(userPreferences));
  }
}
