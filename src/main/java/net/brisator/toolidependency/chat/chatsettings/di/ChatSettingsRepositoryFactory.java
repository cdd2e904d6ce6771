/*
 * Binds the ChatSettingsRepository interface by passing a ChatSettingsRepositoryImpl from its
 * provider through ChatSettingsModule.provideChatSettingsRepository. get() resolves the provider
 * on every call and delegates to the static provideChatSettingsRepository. create() only stores
 * the module and the provider, so nothing is built until get().
 */
package net.brisator.toolidependency.chat.chatsettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.data.repository.ChatSettingsRepositoryImpl;
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository;

public final class ChatSettingsRepositoryFactory implements Factory<ChatSettingsRepository> {
  private final ChatSettingsModule chatSettingsModule;

  private final Provider<ChatSettingsRepositoryImpl> chatSettingsRepositoryImplProvider;

  public ChatSettingsRepositoryFactory(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsRepositoryImpl> chatSettingsRepositoryImplProvider) {
    this.chatSettingsModule = chatSettingsModule;
    this.chatSettingsRepositoryImplProvider = chatSettingsRepositoryImplProvider;
  }

  @Override
  public ChatSettingsRepository get() {
    return provideChatSettingsRepository(chatSettingsModule, chatSettingsRepositoryImplProvider.get());
  }

  public static ChatSettingsRepositoryFactory create(ChatSettingsModule chatSettingsModule,
      Provider<ChatSettingsRepositoryImpl> chatSettingsRepositoryImplProvider) {
    return new ChatSettingsRepositoryFactory(chatSettingsModule, chatSettingsRepositoryImplProvider);
  }

  public static ChatSettingsRepository provideChatSettingsRepository(
      ChatSettingsModule chatSettingsModule, ChatSettingsRepositoryImpl repositoryImpl) {
    // The module's return value goes through checkNotNullFromProvides, which throws a
    // NullPointerException on null, so this repository binding never yields null.
    return Preconditions.checkNotNullFromProvides(
        chatSettingsModule.provideChatSettingsRepository(repositoryImpl));
  }
}
