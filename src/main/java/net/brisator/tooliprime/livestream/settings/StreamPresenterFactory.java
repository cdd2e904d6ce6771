/*
 * Dagger factory for StreamViewModel, whose only input is a ScreenRatioReader provider. get()
 * resolves it and passes it to provideStreamPresenter, which calls the constructor.
 */
package net.brisator.tooliprime.livestream.settings;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.player.di.ScreenRatioReader;

public final class StreamPresenterFactory implements Factory<StreamViewModel> {

    private final Provider<ScreenRatioReader> screenRatioReaderProvider;

    @Override public StreamViewModel get() {
        // Each call builds a new StreamViewModel from a fresh provider lookup; this factory caches
        // nothing.
        return provideStreamPresenter(screenRatioReaderProvider.get());
    }

    public StreamPresenterFactory(Provider<ScreenRatioReader> screenRatioReaderProvider) {
        this.screenRatioReaderProvider = screenRatioReaderProvider;
    }

    public static StreamPresenterFactory create(Provider<ScreenRatioReader> screenRatioReaderProvider) {
        return new StreamPresenterFactory(screenRatioReaderProvider);
    }

    public static StreamViewModel provideStreamPresenter(ScreenRatioReader screenRatioReader) {
        return new StreamViewModel(screenRatioReader);
    }
}
