/*
 * Dagger factory for StreamSettingsViewModel, built from four providers: a screen ratio reader and
 * writer, and a playback preference writer and reader. get() resolves all four and passes them to
 * provideStreamController, which calls the view model constructor with them. create() and the
 * constructor only store the providers, so nothing is resolved until get() runs.
 */
package net.brisator.tooliprime.livestream.settings;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.player.di.PlaybackPreferenceReader;
import net.brisator.toolidependency.livestream.player.di.PlaybackPreferenceWriter;
import net.brisator.toolidependency.livestream.player.di.ScreenRatioReader;
import net.brisator.toolidependency.livestream.player.di.ScreenRatioWriter;

public final class StreamControllerFactory implements Factory<StreamSettingsViewModel> {
    /**
     * The providers are final and set once in the constructor; each get() asks all of them again
     * and keeps no result.
     */
    private final Provider<ScreenRatioReader> screenRatioReaderProvider;

    private final Provider<ScreenRatioWriter> screenRatioWriterProvider;

    private final Provider<PlaybackPreferenceWriter> playbackPreferenceWriterProvider;

    private final Provider<PlaybackPreferenceReader> playbackPreferenceReaderProvider;

    @Override public StreamSettingsViewModel get() {
        // Argument order follows provideStreamController: the playback pair comes writer then
        // reader, the opposite of the screen ratio pair, and the constructor and create() use that
        // same order.
        return provideStreamController(
                screenRatioReaderProvider.get(), screenRatioWriterProvider.get(),
                playbackPreferenceWriterProvider.get(), playbackPreferenceReaderProvider.get());
    }

    public StreamControllerFactory(Provider<ScreenRatioReader> screenRatioReaderProvider,
                                   Provider<ScreenRatioWriter> screenRatioWriterProvider,
                                   Provider<PlaybackPreferenceWriter> playbackPreferenceWriterProvider,
                                   Provider<PlaybackPreferenceReader> playbackPreferenceReaderProvider) {
        this.screenRatioReaderProvider = screenRatioReaderProvider;
        this.screenRatioWriterProvider = screenRatioWriterProvider;
        this.playbackPreferenceWriterProvider = playbackPreferenceWriterProvider;
        this.playbackPreferenceReaderProvider = playbackPreferenceReaderProvider;
    }

    /**
     * Static entry point equal to calling the constructor with the same four providers in the same
     * order.
     */
    public static StreamControllerFactory create(
            Provider<ScreenRatioReader> screenRatioReaderProvider,
            Provider<ScreenRatioWriter> screenRatioWriterProvider,
            Provider<PlaybackPreferenceWriter> playbackPreferenceWriterProvider,
            Provider<PlaybackPreferenceReader> playbackPreferenceReaderProvider) {
        return new StreamControllerFactory(screenRatioReaderProvider, screenRatioWriterProvider, playbackPreferenceWriterProvider, playbackPreferenceReaderProvider);
    }

    /**
     * Static, so it also serves callers that hold the four objects directly; it passes them
     * unchanged to the StreamSettingsViewModel constructor and adds no null check.
     */
    public static StreamSettingsViewModel provideStreamController(ScreenRatioReader screenRatioReader,
                                                                          ScreenRatioWriter screenRatioWriter,
                                                                          PlaybackPreferenceWriter playbackPreferenceWriter,
                                                                          PlaybackPreferenceReader playbackPreferenceReader) {

        return new StreamSettingsViewModel(screenRatioReader, screenRatioWriter,
                playbackPreferenceWriter, playbackPreferenceReader);
    }
}
