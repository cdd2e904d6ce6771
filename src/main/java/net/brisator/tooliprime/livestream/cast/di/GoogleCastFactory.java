/*
 * Dagger factory for GoogleCast. get() pulls the current ChannelInfoFragment from its provider and
 * lets CastModule.provideGoogleCast build the object, with nothing cached between calls.
 */
package net.brisator.tooliprime.livestream.cast.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast;
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment;

public final class GoogleCastFactory implements Factory<GoogleCast> {
      private Provider<ChannelInfoFragment> channelInfoFragmentProvider;

      private CastModule castModule;

      /**
       * Neither field is final, but only this constructor writes them.
       */
      public GoogleCastFactory(Provider<ChannelInfoFragment> channelInfoFragmentProvider, CastModule castModule) {
            this.channelInfoFragmentProvider = channelInfoFragmentProvider;
            this.castModule = castModule;
      }

      @Override
      public GoogleCast get() {
        // The fragment provider is asked on every call, so each result is built from whichever
        // fragment it supplies at that moment.
        return provideGoogleCast(castModule, channelInfoFragmentProvider.get());
      }

      public static GoogleCast provideGoogleCast(CastModule instance, ChannelInfoFragment fragment) {
        // Rejects a null module result with a NullPointerException, as the other two cast
        // factories do.
        return Preconditions.checkNotNullFromProvides(instance.provideGoogleCast(fragment));
      }
}
