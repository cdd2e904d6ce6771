/*
 * Builds GetRandomGifUseCase objects for Dagger from a GifRepository provider. get() reads the
 * provider on each call and hands the repository to the static newListUseCase, which calls the
 * constructor.
 */
package net.brisator.toolidependency.chat.gif.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.repository.GifRepository;

public final class MessageListFactory implements Factory<GetRandomGifUseCase> {

    private final Provider<GifRepository> mRepositoryProvider;

    public MessageListFactory(Provider<GifRepository> repositoryProvider) {
        mRepositoryProvider = repositoryProvider;
    }

    public static MessageListFactory create(Provider<GifRepository> repositoryProvider) {
        return new MessageListFactory(repositoryProvider);
    }

    @Override
    public GetRandomGifUseCase get() {
        return newListUseCase(mRepositoryProvider.get());
    }

    /**
     * Static builder for callers that already hold a repository; it returns a new use case on each
     * call.
     */
    public static GetRandomGifUseCase newListUseCase(GifRepository repository) {
        return new GetRandomGifUseCase(repository);
    }
}
