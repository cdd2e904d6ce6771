/*
 * Builds SaveChatPreviewExpandingStateUseCase objects for Dagger. get() reads the stored
 * repository provider and hands the result to the static newView, which calls the use case
 * constructor.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository;

/**
 * Produces SaveChatPreviewExpandingStateUseCase from the ChatSettingsRepository its provider supplies.
 */
public final class ChatSettingsViewFactory implements Factory<SaveChatPreviewExpandingStateUseCase> {

    private final Provider<ChatSettingsRepository> mSettingsRepositoryProvider;

    public ChatSettingsViewFactory(Provider<ChatSettingsRepository> repositoryProvider) {
        mSettingsRepositoryProvider = repositoryProvider;
    }

    public static ChatSettingsViewFactory create(Provider<ChatSettingsRepository> repositoryProvider) {
        return new ChatSettingsViewFactory(repositoryProvider);
    }

    @Override
    public SaveChatPreviewExpandingStateUseCase get() {
        // The provider is consulted on every call, so each call returns a newly constructed use
        // case.
        return newView(mSettingsRepositoryProvider.get());
    }

    /**
     * Static builder for callers that hold a repository directly, skipping the provider.
     */
    public static SaveChatPreviewExpandingStateUseCase newView(ChatSettingsRepository chatSettingsRepository) {
        return new SaveChatPreviewExpandingStateUseCase(chatSettingsRepository);
    }
}
