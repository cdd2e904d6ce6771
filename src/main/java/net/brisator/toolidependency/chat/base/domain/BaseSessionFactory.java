/*
 * Supplies ChatInteractor instances to Dagger from a ChatRepository provider and a UserPreferences
 * provider. get() reads both providers, repository first, and forwards the two values to the
 * static newInteractor, which only calls the ChatInteractor constructor.
 */
package net.brisator.toolidependency.chat.base.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.contract.ChatRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BaseSessionFactory implements Factory<ChatInteractor> {

    private final Provider<ChatRepository> mChatRepository;

    private final Provider<UserPreferences> mUserPreferencesProvider;

    public BaseSessionFactory(Provider<ChatRepository> chatRepositoryProvider,
                              Provider<UserPreferences> userPreferencesProvider) {
        mChatRepository = chatRepositoryProvider;
        mUserPreferencesProvider = userPreferencesProvider;
    }

    public static BaseSessionFactory create(Provider<ChatRepository> chatRepositoryProvider,
                                            Provider<UserPreferences> userPreferencesProvider) {
        return new BaseSessionFactory(chatRepositoryProvider, userPreferencesProvider);
    }

    @Override
    public ChatInteractor get() {
        // A new ChatInteractor is built on every call. Whether the repository or preferences are
        // shared between calls depends on what the providers return.
        return newInteractor(mChatRepository.get(), mUserPreferencesProvider.get());
    }

    /**
     * Usable directly when both dependencies are already at hand, bypassing the providers.
     */
    public static ChatInteractor newInteractor(ChatRepository chatRepository, UserPreferences userPreferences) {
        return new ChatInteractor(chatRepository, userPreferences);
    }
}
