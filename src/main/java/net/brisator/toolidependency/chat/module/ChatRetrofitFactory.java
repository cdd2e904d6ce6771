/*
 * Supplies a WebSocket by passing UserPreferences, taken from the provider in signInApiProvider,
 * to ChatModule.provideWebSocket. get() resolves the preferences provider on every call and
 * delegates to the static provideWebSocketInstance. ChatApiFactory takes a Provider of this same
 * WebSocket type to build ChatSocketClient.
 */
package net.brisator.toolidependency.chat.module;

import com.neovisionaries.ws.client.WebSocket;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChatRetrofitFactory implements Factory<WebSocket> {
  private final ChatModule chatModule;

  private final Provider<UserPreferences> signInApiProvider;

  public ChatRetrofitFactory(ChatModule chatModule, Provider<UserPreferences> signInApiProvider) {
    this.chatModule = chatModule;
    this.signInApiProvider = signInApiProvider;
  }

  @Override
  public WebSocket get() {
    return provideWebSocketInstance(chatModule, signInApiProvider.get());
  }

  public static ChatRetrofitFactory create(ChatModule chatModule,
      Provider<UserPreferences> signInApiProvider) {
    return new ChatRetrofitFactory(chatModule, signInApiProvider);
  }

  public static WebSocket provideWebSocketInstance(ChatModule chatModule,
      UserPreferences userPreferences) {
    // If the module returns no WebSocket, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideWebSocket(userPreferences));
  }
}
