package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import dagger.android.AndroidInjector
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity

interface VODPlayerPresenter: AndroidInjector<VODPlayerActivity> {
  interface Factory : AndroidInjector.Factory<VODPlayerActivity> {
    /**
     * Narrows the return type so callers get a VODPlayerPresenter without a cast.
     */
    override fun create(target: VODPlayerActivity): VODPlayerPresenter
  }

  /**
   * Injects the activity's fields.
   */
  fun attach(target: VODPlayerActivity)
}
