package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import dagger.Subcomponent
import dagger.android.AndroidInjector
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodPlayerFragment

@Subcomponent
interface PlayerInfoPresenter: AndroidInjector<VodPlayerFragment> {
  /**
   * Adds no members, and AndroidInjector.Factory's create return type is not narrowed here.
   */
  @Subcomponent.Factory
  interface Factory : AndroidInjector.Factory<VodPlayerFragment>
}
