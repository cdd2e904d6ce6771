/*
 * Supplies a ChatSocketClient by passing a WebSocket, taken from the provider stored in
 * retrofitProvider, to ChatModule.provideChatWebSocketSource. get() resolves the WebSocket
 * provider on every call and delegates to the static provideChatSocketClient.
 */
package net.brisator.toolidependency.chat.module;

import com.neovisionaries.ws.client.WebSocket;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.source.remote.ChatSocketClient;

public final class ChatApiFactory implements Factory<ChatSocketClient> {
  private final ChatModule chatModule;

  private final Provider<WebSocket> retrofitProvider;

  public ChatApiFactory(ChatModule chatModule, Provider<WebSocket> retrofitProvider) {
    this.chatModule = chatModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatSocketClient get() {
    return provideChatSocketClient(chatModule, retrofitProvider.get());
  }

  public static ChatApiFactory create(ChatModule chatModule, Provider<WebSocket> retrofitProvider) {
    return new ChatApiFactory(chatModule, retrofitProvider);
  }

  public static ChatSocketClient provideChatSocketClient(ChatModule chatModule, WebSocket retrofit) {
    // If the module returns a null client, checkNotNullFromProvides throws a NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatWebSocketSource(retrofit));
  }
}
