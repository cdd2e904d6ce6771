/*
 * Dagger factory that yields a Context by handing the ChannelInfoFragment from its provider to
 * CastModule.provideContext. Each get() asks the provider again and caches nothing.
 */
package net.brisator.tooliprime.livestream.cast.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment;

public final class ContextFactory implements Factory<Context> {
      private Provider<ChannelInfoFragment> channelInfoFragmentProvider;

      private CastModule castModule;

      public ContextFactory(Provider<ChannelInfoFragment> channelInfoFragmentProvider, CastModule castModule) {
            this.channelInfoFragmentProvider = channelInfoFragmentProvider;
            this.castModule = castModule;
      }

      @Override
      public Context get() {
        return provideContext(castModule, channelInfoFragmentProvider.get());
      }

      public static Context provideContext(CastModule instance, ChannelInfoFragment fragment) {
            // checkNotNullFromProvides throws NullPointerException when the module returns null,
            // so consumers never receive a null Context.
            return Preconditions.checkNotNullFromProvides(instance.provideContext(fragment));
      }
}
