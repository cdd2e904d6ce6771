/*
 * Dagger module that builds the cast buttons, the cast helper and the stream icon resolver from a
 * ChannelInfoFragment, its context and NetworkUseCases.
 */
package net.brisator.tooliprime.livestream.cast.di

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import dagger.Module
import dagger.Provides
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment
import net.brisator.tooliprime.livestream.settings.StreamIconResolver
import net.brisator.toolidependency.network.domain.usecase.NetworkUseCases

@Module
class CastModule {
    fun provideContext(fragment: ChannelInfoFragment): Context {
        return fragment.requireContext()
    }

    @Provides
    fun provideGoogleCastButtons(context: Context): GoogleCastButtons {
        return GoogleCastButtons(context)
    }

    @Provides
    fun provideGoogleCast(fragment: ChannelInfoFragment): GoogleCast {
        // Both requireContext and casting the activity to LifecycleOwner throw when the fragment
        // is not attached, so this must be requested while it is.
        return GoogleCast(fragment.requireContext(), fragment.activity as LifecycleOwner)
    }

    @Provides
    fun provideStreamService(networkUseCases: NetworkUseCases): StreamIconResolver {
        return StreamIconResolver(networkUseCases)
    }
}
