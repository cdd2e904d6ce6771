/*
 * Builds GetTrendingGifUseCase objects for Dagger from a GifRepository provider. get() reads the
 * provider on each call and hands the repository to the static newCursorUseCase, which calls the
 * constructor.
 */
package net.brisator.toolidependency.chat.gif.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.repository.GifRepository;

public final class MessageCursorFactory implements Factory<GetTrendingGifUseCase> {

    private final Provider<GifRepository> mRepositoryProvider;

    public MessageCursorFactory(Provider<GifRepository> repositoryProvider) {
        mRepositoryProvider = repositoryProvider;
    }

    public static MessageCursorFactory create(Provider<GifRepository> repositoryProvider) {
        return new MessageCursorFactory(repositoryProvider);
    }

    @Override
    public GetTrendingGifUseCase get() {
        return newCursorUseCase(mRepositoryProvider.get());
    }

    /**
     * Static builder for callers that already hold a repository; it returns a new use case on each
     * call.
     */
    public static GetTrendingGifUseCase newCursorUseCase(GifRepository repository) {
        return new GetTrendingGifUseCase(repository);
    }
}
