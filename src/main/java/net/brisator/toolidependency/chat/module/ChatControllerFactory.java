/*
 * Produces a ChatViewModel for Dagger. get() resolves the interactor, emoji repository and chat
 * settings use case providers on every call and passes them to the static provideChatViewModel,
 * which forwards them to the module and null-checks the result. create() and the constructor only
 * store the module and the three providers, so no dependency is resolved before get().
 */
package net.brisator.toolidependency.chat.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.domain.ChatInteractor;
import net.brisator.toolidependency.chat.chatsettings.usecase.ChatSettingsUseCase;
import net.brisator.toolidependency.chat.data.provider.EmojiRepository;
import net.brisator.toolidependency.chat.factories.ChatViewModel;

/**
 * Supplies ChatViewModel through ChatModule.provideChatInteractor, built from an interactor, an
 * EmojiRepository and ChatSettingsUseCase.
 */
public final class ChatControllerFactory implements Factory<ChatViewModel> {
  private final ChatModule chatModule;

  private final Provider<ChatInteractor> chatInteractorProvider;

  /**
   * Supplies the EmojiRepository, which is passed as the second argument to the module method.
   */
  private final Provider<EmojiRepository> chatRepositoryProvider;

  private final Provider<ChatSettingsUseCase> chatSettingsUseCaseProvider;

  public ChatControllerFactory(ChatModule chatModule,
      Provider<ChatInteractor> chatInteractorProvider,
      Provider<EmojiRepository> chatRepositoryProvider,
      Provider<ChatSettingsUseCase> chatSettingsUseCaseProvider) {
    this.chatModule = chatModule;
    this.chatInteractorProvider = chatInteractorProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatSettingsUseCaseProvider = chatSettingsUseCaseProvider;
  }

  @Override
  public ChatViewModel get() {
    // Arguments are evaluated left to right, so the interactor is resolved before the emoji
    // repository and the chat settings use case.
    return provideChatViewModel(chatModule, chatInteractorProvider.get(), chatRepositoryProvider.get(), chatSettingsUseCaseProvider.get());
  }

  public static ChatControllerFactory create(ChatModule chatModule,
      Provider<ChatInteractor> chatInteractorProvider,
      Provider<EmojiRepository> chatRepositoryProvider,
      Provider<ChatSettingsUseCase> chatSettingsUseCaseProvider) {
    return new ChatControllerFactory(chatModule, chatInteractorProvider, chatRepositoryProvider, chatSettingsUseCaseProvider);
  }

  public static ChatViewModel provideChatViewModel(ChatModule chatModule,
      ChatInteractor chatInteractor, EmojiRepository emojiRepository,
      ChatSettingsUseCase chatSettingsUseCase) {
    // If the module returns a null ChatViewModel, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        chatModule.provideChatInteractor(chatInteractor, emojiRepository, chatSettingsUseCase));
  }
}
