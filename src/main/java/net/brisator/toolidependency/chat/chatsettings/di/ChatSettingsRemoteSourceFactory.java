/*
 * Exposes a ChatSettingsRemoteDataSourceImpl as the ChatSettingsRemoteDataSource interface by
 * routing the instance from its provider through
 * ChatSettingsModule.provideChatSettingsRemoteDataSource. get() resolves the provider on every
 * call and delegates to the static provideChatSettingsRemoteSource, which needs the module and an
 * already-built implementation. create() and the constructor only keep the module and the
 * provider.
 */
package net.brisator.toolidependency.chat.chatsettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSource;
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSourceImpl;

public final class ChatSettingsRemoteSourceFactory implements Factory<ChatSettingsRemoteDataSource> {
  private final ChatSettingsModule chatSettingsModule;

  private final Provider<ChatSettingsRemoteDataSourceImpl> remoteDataSourceProvider;

  public ChatSettingsRemoteSourceFactory(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsRemoteDataSourceImpl> remoteDataSourceProvider) {
    this.chatSettingsModule = chatSettingsModule;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChatSettingsRemoteDataSource get() {
    return provideChatSettingsRemoteSource(chatSettingsModule, remoteDataSourceProvider.get());
  }

  public static ChatSettingsRemoteSourceFactory create(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsRemoteDataSourceImpl> remoteDataSourceProvider) {
    return new ChatSettingsRemoteSourceFactory(chatSettingsModule, remoteDataSourceProvider);
  }

  public static ChatSettingsRemoteDataSource provideChatSettingsRemoteSource(
      ChatSettingsModule chatSettingsModule, ChatSettingsRemoteDataSourceImpl remoteDataSource) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException. Consumers
    // of this binding therefore get either a non-null remote source or an exception.
    return Preconditions.checkNotNullFromProvides(
        chatSettingsModule.provideChatSettingsRemoteDataSource(remoteDataSource));
  }
}
