/*
 * Produces a GifRepository by adapting a GifRepositoryImpl through the GifBindings.asRepository
 * binding method, reading the implementation from its provider on each get(). The bindings object
 * is fixed at construction and shared by all calls. The static provideUseCase does the actual
 * work, so it can also be called without a factory instance.
 */
package net.brisator.toolidependency.chat.gif.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.data.GifRepositoryImpl;
import net.brisator.toolidependency.chat.gif.repository.GifRepository;

public final class ChatUseCaseFactory implements Factory<GifRepository> {

    private final GifBindings mBindings;
    private final Provider<GifRepositoryImpl> mRepoProvider;

    public ChatUseCaseFactory(GifBindings gifBindings, Provider<GifRepositoryImpl> repoProvider) {
        mBindings = gifBindings;
        mRepoProvider = repoProvider;
    }

    public static ChatUseCaseFactory create(GifBindings gifBindings, Provider<GifRepositoryImpl> repoProvider) {
        return new ChatUseCaseFactory(gifBindings, repoProvider);
    }

    @Override
    public GifRepository get() {
        return provideUseCase(mBindings, mRepoProvider.get());
    }

    /**
     * A null from asRepository fails here with a NullPointerException instead of being returned.
     */
    public static GifRepository provideUseCase(GifBindings gifBindings, GifRepositoryImpl repository) {
        // The binding's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(gifBindings.asRepository(repository));
    }
}
