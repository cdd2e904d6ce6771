/*
 * Binds the ChatRepository contract to a ChatRepositoryImpl by passing an instance from its
 * provider through ChatModule.provideChatRepository. get() resolves the provider on every call and
 * delegates to the static provideChatRepository. create() only stores the module and the provider.
 */
package net.brisator.toolidependency.chat.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.repository.ChatRepositoryImpl;
import net.brisator.toolidependency.chat.base.contract.ChatRepository;

public final class ChatLocalDataSourceFactory implements Factory<ChatRepository> {
  private final ChatModule chatModule;

  private final Provider<ChatRepositoryImpl> chatRepositoryImplProvider;

  public ChatLocalDataSourceFactory(ChatModule chatModule,
      Provider<ChatRepositoryImpl> chatRepositoryImplProvider) {
    this.chatModule = chatModule;
    this.chatRepositoryImplProvider = chatRepositoryImplProvider;
  }

  @Override
  public ChatRepository get() {
    return provideChatRepository(chatModule, chatRepositoryImplProvider.get());
  }

  public static ChatLocalDataSourceFactory create(ChatModule chatModule,
      Provider<ChatRepositoryImpl> chatRepositoryImplProvider) {
    return new ChatLocalDataSourceFactory(chatModule, chatRepositoryImplProvider);
  }

  public static ChatRepository provideChatRepository(ChatModule chatModule,
      ChatRepositoryImpl repositoryImpl) {
    // checkNotNullFromProvides turns a null repository from the module into a
    // NullPointerException. Consumers of ChatRepository therefore get either a non-null object or
    // an exception.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatRepository(repositoryImpl));
  }
}
