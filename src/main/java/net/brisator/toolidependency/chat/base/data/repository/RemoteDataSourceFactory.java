/*
 * Supplies ChatRepositoryImpl instances to Dagger. get() pulls a ChatSocketClient and a
 * ChatRemoteSource from the two stored providers and hands them to the static newRepository, which
 * only calls the constructor. The constructor just stores the providers, so neither dependency is
 * resolved until get() runs.
 */
package net.brisator.toolidependency.chat.base.data.repository;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.base.data.source.remote.ChatRemoteSource;
import net.brisator.toolidependency.chat.base.data.source.remote.ChatSocketClient;

public final class RemoteDataSourceFactory implements Factory<ChatRepositoryImpl> {

    private final Provider<ChatSocketClient> mSocketClientProvider;

    private final Provider<ChatRemoteSource> mRemoteSourceProvider;

    public RemoteDataSourceFactory(Provider<ChatSocketClient> socketClientProvider,
                                   Provider<ChatRemoteSource> remoteSourceProvider) {
        mSocketClientProvider = socketClientProvider;
        mRemoteSourceProvider = remoteSourceProvider;
    }

    public static RemoteDataSourceFactory create(Provider<ChatSocketClient> socketClientProvider,
                                                 Provider<ChatRemoteSource> remoteSourceProvider) {
        return new RemoteDataSourceFactory(socketClientProvider, remoteSourceProvider);
    }

    @Override
    public ChatRepositoryImpl get() {
        // Java evaluates arguments left to right, so the socket client is requested before the
        // remote source. Each call constructs a new ChatRepositoryImpl.
        return newRepository(mSocketClientProvider.get(), mRemoteSourceProvider.get());
    }

    /**
     * Static so a caller that already holds both dependencies can build the repository without
     * going through providers.
     */
    public static ChatRepositoryImpl newRepository(ChatSocketClient socketClient, ChatRemoteSource remoteSource) {
        return new ChatRepositoryImpl(socketClient, remoteSource);
    }
}
