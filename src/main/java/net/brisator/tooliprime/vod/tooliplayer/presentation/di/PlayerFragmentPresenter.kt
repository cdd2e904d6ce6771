package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import dagger.android.AndroidInjector
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodOverlayFragment

interface PlayerFragmentPresenter : AndroidInjector<VodOverlayFragment> {
  /**
   * Adds no members, and AndroidInjector.Factory's create return type is not narrowed here.
   */
  interface Factory : AndroidInjector.Factory<VodOverlayFragment>
}
