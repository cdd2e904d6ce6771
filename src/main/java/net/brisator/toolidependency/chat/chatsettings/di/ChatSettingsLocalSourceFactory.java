/*
 * Binds the ChatSettingsLocalDataSource interface to a concrete ChatSettingsLocalDataSourceImpl by
 * passing an instance from the provider through
 * ChatSettingsModule.provideChatSettingsLocalDataSource. The implementation is whatever the
 * injected provider yields. get() resolves it on every call and delegates to the static
 * provideChatSettingsLocalSource, which callers can also use directly.
 */
package net.brisator.toolidependency.chat.chatsettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSource;
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSourceImpl;

public final class ChatSettingsLocalSourceFactory implements Factory<ChatSettingsLocalDataSource> {
  private final ChatSettingsModule chatSettingsModule;

  private final Provider<ChatSettingsLocalDataSourceImpl> localDataSourceProvider;

  public ChatSettingsLocalSourceFactory(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsLocalDataSourceImpl> localDataSourceProvider) {
    this.chatSettingsModule = chatSettingsModule;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ChatSettingsLocalDataSource get() {
    return provideChatSettingsLocalSource(chatSettingsModule, localDataSourceProvider.get());
  }

  public static ChatSettingsLocalSourceFactory create(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsLocalDataSourceImpl> localDataSourceProvider) {
    return new ChatSettingsLocalSourceFactory(chatSettingsModule, localDataSourceProvider);
  }

  public static ChatSettingsLocalDataSource provideChatSettingsLocalSource(
      ChatSettingsModule chatSettingsModule, ChatSettingsLocalDataSourceImpl localDataSource) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than passing null on to the consumer.
    return Preconditions.checkNotNullFromProvides(
        chatSettingsModule.provideChatSettingsLocalDataSource(localDataSource));
  }
}
