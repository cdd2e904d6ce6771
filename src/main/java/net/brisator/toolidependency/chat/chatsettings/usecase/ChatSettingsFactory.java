/*
 * Builds GetChatPreviewStateUseCase objects for Dagger, taking the repository from the stored
 * provider each time get() is called.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository;

/**
 * Produces GetChatPreviewStateUseCase from the ChatSettingsRepository its provider supplies.
 */
public final class ChatSettingsFactory implements Factory<GetChatPreviewStateUseCase> {

    private final Provider<ChatSettingsRepository> mSettingsRepositoryProvider;

    public ChatSettingsFactory(Provider<ChatSettingsRepository> repositoryProvider) {
        mSettingsRepositoryProvider = repositoryProvider;
    }

    public static ChatSettingsFactory create(Provider<ChatSettingsRepository> repositoryProvider) {
        return new ChatSettingsFactory(repositoryProvider);
    }

    @Override
    public GetChatPreviewStateUseCase get() {
        // Nothing is cached here: each call constructs a fresh use case around whatever repository
        // the provider returns.
        return newUseCase(mSettingsRepositoryProvider.get());
    }

    /**
     * Static entry point for building the use case from a repository that is already in hand.
     */
    public static GetChatPreviewStateUseCase newUseCase(ChatSettingsRepository chatSettingsRepository) {
        return new GetChatPreviewStateUseCase(chatSettingsRepository);
    }
}
