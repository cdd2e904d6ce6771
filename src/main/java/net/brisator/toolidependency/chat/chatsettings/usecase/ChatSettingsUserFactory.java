/*
 * Builds SaveChatSettingsUseCase objects for Dagger. get() pulls a repository and then user
 * preferences from the two stored providers and passes them to the static newUseCase, which does
 * the construction. The constructor only stores the providers, so nothing is resolved until get()
 * runs.
 */
package net.brisator.toolidependency.chat.chatsettings.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds a SaveChatSettingsUseCase that needs both the settings repository and the user
 * preferences.
 */
public final class ChatSettingsUserFactory implements Factory<SaveChatSettingsUseCase> {

    private final Provider<ChatSettingsRepository> mSettingsRepositoryProvider;

    private final Provider<UserPreferences> mUserPreferencesProvider;

    /**
     * The two providers have different types, so passing them in swapped order fails to compile
     * rather than miswiring the use case.
     */
    public ChatSettingsUserFactory(Provider<ChatSettingsRepository> repositoryProvider,
                                   Provider<UserPreferences> userPreferencesProvider) {
        mSettingsRepositoryProvider = repositoryProvider;
        mUserPreferencesProvider = userPreferencesProvider;
    }

    /**
     * Returns a new factory on every call; no instance is shared.
     */
    public static ChatSettingsUserFactory create(Provider<ChatSettingsRepository> repositoryProvider,
                                                 Provider<UserPreferences> userPreferencesProvider) {
        return new ChatSettingsUserFactory(repositoryProvider, userPreferencesProvider);
    }

    @Override
    public SaveChatSettingsUseCase get() {
        // Each call yields a new use case. The providers decide whether the repository and
        // preferences instances are shared between calls.
        return newUseCase(mSettingsRepositoryProvider.get(), mUserPreferencesProvider.get());
    }

    /**
     * Repository first, then preferences, matching the SaveChatSettingsUseCase constructor.
     */
    public static SaveChatSettingsUseCase newUseCase(ChatSettingsRepository chatSettingsRepository,
                                                     UserPreferences userPreferences) {
        return new SaveChatSettingsUseCase(chatSettingsRepository, userPreferences);
    }
}
