/*
 * Builds ChatSettingsUseCase objects for Dagger from a ChatSettingsRepository provider. get()
 * reads the provider and delegates to the static newPresenter, which calls the constructor.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository;

public final class ChatSettingsPresenterFactory implements Factory<ChatSettingsUseCase> {

    private final Provider<ChatSettingsRepository> mSettingsRepositoryProvider;

    public ChatSettingsPresenterFactory(Provider<ChatSettingsRepository> repositoryProvider) {
        mSettingsRepositoryProvider = repositoryProvider;
    }

    public static ChatSettingsPresenterFactory create(Provider<ChatSettingsRepository> repositoryProvider) {
        return new ChatSettingsPresenterFactory(repositoryProvider);
    }

    @Override
    public ChatSettingsUseCase get() {
        // The provider is read on each call, so every call yields a fresh use case.
        return newPresenter(mSettingsRepositoryProvider.get());
    }

    /**
     * Static form for callers that already have the repository.
     */
    public static ChatSettingsUseCase newPresenter(ChatSettingsRepository chatSettingsRepository) {
        return new ChatSettingsUseCase(chatSettingsRepository);
    }
}
