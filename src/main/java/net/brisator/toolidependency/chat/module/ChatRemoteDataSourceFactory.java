/*
 * Builds a ChatRemoteSource from two network interfaces, ChatUserAPI and ChatAPI, by passing both
 * to ChatModule.provideChatRemoteSource. On every call, get() resolves the user api provider first
 * and then the chat api provider, and delegates to the static provideChatRemoteSource.
 * ChatUserApiFactory and ChatApiServiceFactory supply these same two types, each built from
 * UserPreferences.
 */
package net.brisator.toolidependency.chat.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.source.remote.ChatRemoteSource;
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatAPI;
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatUserAPI;

public final class ChatRemoteDataSourceFactory implements Factory<ChatRemoteSource> {
  private final ChatModule chatModule;

  private final Provider<ChatUserAPI> chatUserApiProvider;

  private final Provider<ChatAPI> chatApiProvider;

  public ChatRemoteDataSourceFactory(ChatModule chatModule,
      Provider<ChatUserAPI> chatUserApiProvider, Provider<ChatAPI> chatApiProvider) {
    this.chatModule = chatModule;
    this.chatUserApiProvider = chatUserApiProvider;
    this.chatApiProvider = chatApiProvider;
  }

  @Override
  public ChatRemoteSource get() {
    return provideChatRemoteSource(chatModule, chatUserApiProvider.get(), chatApiProvider.get());
  }

  public static ChatRemoteDataSourceFactory create(ChatModule chatModule,
      Provider<ChatUserAPI> chatUserApiProvider, Provider<ChatAPI> chatApiProvider) {
    return new ChatRemoteDataSourceFactory(chatModule, chatUserApiProvider, chatApiProvider);
  }

  public static ChatRemoteSource provideChatRemoteSource(ChatModule chatModule,
      ChatUserAPI chatUserAPI, ChatAPI chatAPI) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatRemoteSource(chatUserAPI, chatAPI));
  }
}
