/*
 * Builds an EmojiRepository for dependency injection from a ChatRepository and a
 * StickersPreference, each taken from its own Provider. get() goes through provideRepository(),
 * which pulls both dependencies at call time and passes them to the static create overload, so
 * each call constructs a new repository. The other static create overload wraps the two providers
 * in a new factory.
 */
package net.brisator.toolidependency.chat.data.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.contract.ChatRepository;
import net.brisator.toolidependency.chat.emoji.prefs.StickersPreference;

public final class ChatRepositoryProvider implements Factory<EmojiRepository> {
    private final Provider<ChatRepository> cacheProvider;
    private final Provider<StickersPreference> localSourceProvider;

    @Override
    public EmojiRepository get() {
        return provideRepository();
    }

    public ChatRepositoryProvider(
            Provider<ChatRepository> cacheProvider,
            Provider<StickersPreference> localSourceProvider) {
        this.cacheProvider = cacheProvider;
        this.localSourceProvider = localSourceProvider;
    }

    /**
     * Calls both providers on every invocation, so any reuse of the two dependencies depends on
     * what those providers return.
     */
    public EmojiRepository provideRepository() {
        return create(cacheProvider.get(), localSourceProvider.get());
    }

    public static ChatRepositoryProvider create(Provider<ChatRepository> cacheProvider,
            Provider<StickersPreference> localSourceProvider) {
        return new ChatRepositoryProvider(cacheProvider, localSourceProvider);
    }

    public static EmojiRepository create(ChatRepository chatCache,
            StickersPreference localSource) {
        return new EmojiRepository(chatCache, localSource);
    }
}
