/*
 * Builds SearchGifUseCase objects for Dagger from a GifRepository provider. get() reads the
 * provider on each call and hands the repository to the static newStoreUseCase, which calls the
 * constructor.
 */
package net.brisator.toolidependency.chat.gif.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.repository.GifRepository;

public final class MessageStoreFactory implements Factory<SearchGifUseCase> {

    private final Provider<GifRepository> mRepositoryProvider;

    public MessageStoreFactory(Provider<GifRepository> repositoryProvider) {
        mRepositoryProvider = repositoryProvider;
    }

    public static MessageStoreFactory create(Provider<GifRepository> repositoryProvider) {
        return new MessageStoreFactory(repositoryProvider);
    }

    @Override
    public SearchGifUseCase get() {
        return newStoreUseCase(mRepositoryProvider.get());
    }

    /**
     * Static builder for callers that already hold a repository; it returns a new use case on each
     * call.
     */
    public static SearchGifUseCase newStoreUseCase(GifRepository repository) {
        return new SearchGifUseCase(repository);
    }
}
