/*
 * Supplies a playback fragment's Android objects to its Dagger graph, so the Google Cast helpers
 * are built with the fragment's context and tied to its lifecycle.
 */
package net.brisator.tooliprime.livestream.epg.di

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment

@Module
class FragmentModule {

    fun provideContext(fragment: PlaybackFragment): Context {
        // Throws when the fragment is not attached, since its context is null then.
        return fragment.context!!
    }

    @Provides
    fun provideLifecycleOwner(fragment: PlaybackFragment): LifecycleOwner {
        // The fragment itself is the owner, so GoogleCast follows the fragment's lifecycle.
        return fragment
    }

    @Provides
    fun provideGoogleCast(context: Context, lifecycleOwner: LifecycleOwner): GoogleCast {
        return GoogleCast(context, lifecycleOwner)
    }

    @Provides
    fun provideGoogleCastButtons(context: Context): GoogleCastButtons {
        return GoogleCastButtons(context)
    }
}
