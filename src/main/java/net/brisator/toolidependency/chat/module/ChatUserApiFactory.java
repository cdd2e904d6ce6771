/*
 * Supplies ChatUserAPI by passing UserPreferences from the provider in signInApiProvider to
 * ChatModule.provideChatUserApi. get() resolves the preferences provider on every call and
 * delegates to the static provideChatUserApi. Callers that already hold preferences can call
 * provideChatUserApi directly without a Provider.
 */
package net.brisator.toolidependency.chat.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatUserAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChatUserApiFactory implements Factory<ChatUserAPI> {
  private final ChatModule chatModule;

  private final Provider<UserPreferences> signInApiProvider;

  public ChatUserApiFactory(ChatModule chatModule, Provider<UserPreferences> signInApiProvider) {
    this.chatModule = chatModule;
    this.signInApiProvider = signInApiProvider;
  }

  @Override
  public ChatUserAPI get() {
    return provideChatUserApi(chatModule, signInApiProvider.get());
  }

  public static ChatUserApiFactory create(ChatModule chatModule,
      Provider<UserPreferences> signInApiProvider) {
    return new ChatUserApiFactory(chatModule, signInApiProvider);
  }

  public static ChatUserAPI provideChatUserApi(ChatModule chatModule,
      UserPreferences userPreferences) {
    // If the module returns a null ChatUserAPI, checkNotNullFromProvides throws a
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatUserApi(userPreferences));
  }
}
