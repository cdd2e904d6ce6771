package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import base.presenter.Presenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity

interface VODPlayerPresenter: Presenter<VODPlayerActivity> {
  interface Factory : Presenter.Factory<VODPlayerActivity> {
    /**
     * Narrows the return type so callers get a VODPlayerPresenter without a cast.
     */
    override fun create(target: VODPlayerActivity): VODPlayerPresenter
  }
}
