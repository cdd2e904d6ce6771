/*
 * Supplies ChatAPI by passing UserPreferences, taken from the provider in signInApiProvider, to
 * ChatModule.provideChatApi. get() resolves the preferences provider on every call and delegates
 * to the static provideChatApi. ChatRemoteDataSourceFactory takes a Provider of this same ChatAPI
 * type.
 */
package net.brisator.toolidependency.chat.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChatApiServiceFactory implements Factory<ChatAPI> {
  private final ChatModule chatModule;

  private final Provider<UserPreferences> signInApiProvider;

  public ChatApiServiceFactory(ChatModule chatModule, Provider<UserPreferences> signInApiProvider) {
    this.chatModule = chatModule;
    this.signInApiProvider = signInApiProvider;
  }

  @Override
  public ChatAPI get() {
    return provideChatApi(chatModule, signInApiProvider.get());
  }

  public static ChatApiServiceFactory create(ChatModule chatModule,
      Provider<UserPreferences> signInApiProvider) {
    return new ChatApiServiceFactory(chatModule, signInApiProvider);
  }

  public static ChatAPI provideChatApi(ChatModule chatModule, UserPreferences userPreferences) {
    // If the module yields null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatApi(userPreferences));
  }
}
