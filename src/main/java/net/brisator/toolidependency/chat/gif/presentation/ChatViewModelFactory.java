/*
 * Builds GifViewModel objects for Dagger from three use case providers: random, trending and
 * search GIF use cases. get() reads the three providers and passes the results, in the same order,
 * to the static newViewModel, which calls the GifViewModel constructor. A new view model comes out
 * of each call.
 */
package net.brisator.toolidependency.chat.gif.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.gif.usecase.GetRandomGifUseCase;
import net.brisator.toolidependency.chat.gif.usecase.GetTrendingGifUseCase;
import net.brisator.toolidependency.chat.gif.usecase.SearchGifUseCase;

public final class ChatViewModelFactory implements Factory<GifViewModel> {

    /**
     * Supplies GetRandomGifUseCase, the first GifViewModel constructor argument. The next two
     * fields supply the second and third arguments.
     */
    private final Provider<GetRandomGifUseCase> mListUseCaseProvider;
    private final Provider<GetTrendingGifUseCase> mCursorUseCaseProvider;
    private final Provider<SearchGifUseCase> mStoreUseCaseProvider;

    /**
     * Each parameter has a distinct type, so mixing up the three providers is a compile error
     * rather than a silent miswiring.
     */
    public ChatViewModelFactory(Provider<GetRandomGifUseCase> listUseCaseProvider,
                                Provider<GetTrendingGifUseCase> cursorUseCaseProvider,
                                Provider<SearchGifUseCase> storeUseCaseProvider) {
        mListUseCaseProvider = listUseCaseProvider;
        mCursorUseCaseProvider = cursorUseCaseProvider;
        mStoreUseCaseProvider = storeUseCaseProvider;
    }

    public static ChatViewModelFactory create(Provider<GetRandomGifUseCase> listUseCaseProvider,
                                              Provider<GetTrendingGifUseCase> cursorUseCaseProvider,
                                              Provider<SearchGifUseCase> storeUseCaseProvider) {
        return new ChatViewModelFactory(listUseCaseProvider, cursorUseCaseProvider, storeUseCaseProvider);
    }

    @Override
    public GifViewModel get() {
        // Arguments are evaluated left to right, so the random, trending and search providers are
        // queried in that order on every call.
        return newViewModel(mListUseCaseProvider.get(), mCursorUseCaseProvider.get(), mStoreUseCaseProvider.get());
    }

    /**
     * Static builder for callers that already hold all three use cases.
     */
    public static GifViewModel newViewModel(GetRandomGifUseCase listUseCase, GetTrendingGifUseCase cursorUseCase,
                                            SearchGifUseCase storeUseCase) {
        return new GifViewModel(listUseCase, cursorUseCase, storeUseCase);
    }
}
