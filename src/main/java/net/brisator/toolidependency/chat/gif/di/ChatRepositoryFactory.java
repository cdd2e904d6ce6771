/*
 * Produces a GifRemoteDataSource by passing a GifRemoteDataSourceImpl, taken from a provider, to
 * GifBindings.asRemoteDataSource. The GifBindings instance is held directly rather than through a
 * provider, so every get() uses the same bindings object, while the implementation provider is
 * queried on each call.
 */
package net.brisator.toolidependency.chat.gif.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSource;
import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSourceImpl;

public final class ChatRepositoryFactory implements Factory<GifRemoteDataSource> {

    /**
     * Plain reference supplied once at construction and reused by every get().
     */
    private final GifBindings mGateway;
    private final Provider<GifRemoteDataSourceImpl> mDataSourceProvider;

    public ChatRepositoryFactory(GifBindings gifRepo, Provider<GifRemoteDataSourceImpl> repoProvider) {
        mGateway = gifRepo;
        mDataSourceProvider = repoProvider;
    }

    public static ChatRepositoryFactory create(GifBindings chatRepo, Provider<GifRemoteDataSourceImpl> chatRepoProvider) {
        return new ChatRepositoryFactory(chatRepo, chatRepoProvider);
    }

    @Override
    public GifRemoteDataSource get() {
        return provideRepository(mGateway, mDataSourceProvider.get());
    }

    /**
     * A null result from asRemoteDataSource raises a NullPointerException here instead of reaching
     * the caller.
     */
    public static GifRemoteDataSource provideRepository(GifBindings chatRepo, GifRemoteDataSourceImpl repository) {
        // The binding's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(chatRepo.asRemoteDataSource(repository));
    }
}
