package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import base.presenter.Presenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodPlayerFragment

interface PlayerInfoPresenter: Presenter<VodPlayerFragment> {
  /**
   * Adds no members, and Presenter.Factory's create return type is not narrowed here.
   */
  interface Factory : Presenter.Factory<VodPlayerFragment>
}
