/*
 * Dagger bindings for the live stream player fragment: the fragment as lifecycle owner, a
 * GoogleCast built from a Context and that owner, and the host activity as a lifecycle owner named
 * "activity".
 */
package net.brisator.tooliprime.livestream.player.presentation.di

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import javax.inject.Named
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment

@Module
class FragmentModule {

  fun provideContext(fragment: LiveStreamPlayerFragment): Context {
    return fragment.requireContext()
  }

  @Provides
  fun provideLifecycleOwner(fragment: LiveStreamPlayerFragment): LifecycleOwner {
    return fragment
  }

  @Provides
  fun provideGoogleCast(context: Context, lifecycleOwner: LifecycleOwner): GoogleCast {
    return GoogleCast(context, lifecycleOwner)
  }

  @Provides
  @Named("activity")
  fun provideActivityLifecycleOwner(fragment: LiveStreamPlayerFragment): LifecycleOwner {
    // Reads the fragment's current activity, so the fragment must be attached to an activity that
    // is a LifecycleOwner when this binding is resolved.
    return fragment.activity as LifecycleOwner
  }
}
