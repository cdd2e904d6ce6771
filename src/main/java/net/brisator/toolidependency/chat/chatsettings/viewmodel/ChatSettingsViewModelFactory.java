/*
 * Builds ChatSettingsViewModel from four use cases: saving the chat preview expanding state,
 * getting the chat preview state, chat settings, and saving chat settings. Each use case comes
 * from its own provider. get() resolves all four on every call and passes them by position to
 * newInstance, which calls the ChatSettingsViewModel constructor in that same order. create() and
 * the constructor only store the providers.
 */
package net.brisator.toolidependency.chat.chatsettings.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel;
import net.brisator.toolidependency.chat.chatsettings.usecase.ChatSettingsUseCase;
import net.brisator.toolidependency.chat.chatsettings.usecase.GetChatPreviewStateUseCase;
import net.brisator.toolidependency.chat.chatsettings.usecase.SaveChatPreviewExpandingStateUseCase;
import net.brisator.toolidependency.chat.chatsettings.usecase.SaveChatSettingsUseCase;

public final class ChatSettingsViewModelFactory implements Factory<ChatSettingsViewModel> {
  /**
   * Holds the provider for SaveChatPreviewExpandingStateUseCase. get() resolves it first and
   * passes it as the view model's first constructor argument.
   */
  private final Provider<SaveChatPreviewExpandingStateUseCase> viewModelFactory;

  private final Provider<GetChatPreviewStateUseCase> getChatPreviewStateUseCaseProvider;

  /**
   * Provides ChatSettingsUseCase, which is passed third. ChatControllerFactory also takes a
   * provider of this type when building ChatViewModel.
   */
  private final Provider<ChatSettingsUseCase> getChatSettingsUseCaseProvider;

  private final Provider<SaveChatSettingsUseCase> saveChatSettingsUseCaseProvider;

  public ChatSettingsViewModelFactory(
      Provider<SaveChatPreviewExpandingStateUseCase> viewModelFactory,
      Provider<GetChatPreviewStateUseCase> getChatPreviewStateUseCaseProvider,
      Provider<ChatSettingsUseCase> getChatSettingsUseCaseProvider,
      Provider<SaveChatSettingsUseCase> saveChatSettingsUseCaseProvider) {
    this.viewModelFactory = viewModelFactory;
    this.getChatPreviewStateUseCaseProvider = getChatPreviewStateUseCaseProvider;
    this.getChatSettingsUseCaseProvider = getChatSettingsUseCaseProvider;
    this.saveChatSettingsUseCaseProvider = saveChatSettingsUseCaseProvider;
  }

  @Override
  public ChatSettingsViewModel get() {
    // Providers are resolved left to right, so the save-expanding-state use case is obtained first
    // and the save-settings use case last. Because newInstance always calls the constructor, every
    // get() call yields a new ChatSettingsViewModel.
    return newInstance(viewModelFactory.get(), getChatPreviewStateUseCaseProvider.get(), getChatSettingsUseCaseProvider.get(), saveChatSettingsUseCaseProvider.get());
  }

  public static ChatSettingsViewModelFactory create(
      Provider<SaveChatPreviewExpandingStateUseCase> viewModelFactory,
      Provider<GetChatPreviewStateUseCase> getChatPreviewStateUseCaseProvider,
      Provider<ChatSettingsUseCase> getChatSettingsUseCaseProvider,
      Provider<SaveChatSettingsUseCase> saveChatSettingsUseCaseProvider) {
    return new ChatSettingsViewModelFactory(viewModelFactory, getChatPreviewStateUseCaseProvider, getChatSettingsUseCaseProvider, saveChatSettingsUseCaseProvider);
  }

  public static ChatSettingsViewModel newInstance(
      SaveChatPreviewExpandingStateUseCase saveChatPreviewExpandingStateUseCase,
      GetChatPreviewStateUseCase getChatPreviewStateUseCase,
      ChatSettingsUseCase chatSettingsUseCase, SaveChatSettingsUseCase saveChatSettingsUseCase) {
    return new ChatSettingsViewModel(saveChatPreviewExpandingStateUseCase, getChatPreviewStateUseCase, chatSettingsUseCase, saveChatSettingsUseCase);
  }
}
