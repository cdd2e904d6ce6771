/*
 * Declares the Dagger subcomponent that injects VODPlayerActivity, bringing in the player and
 * watching-time modules. Its factory binds the activity instance passed to create, which is how
 * PlayerModule's providers receive VODPlayerActivity. FragmentInjectors maps each fragment class
 * to the factory of its own child subcomponent, so dagger.android picks the injector by the
 * fragment's class, and those children can use this subcomponent's bindings.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import dagger.Binds
import dagger.BindsInstance
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodOverlayFragment
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodPlayerFragment

@Subcomponent(modules = [PlayerModule::class, VodWatchingTimeModule::class, VODPlayerPresenter.FragmentInjectors::class])
interface VODPlayerPresenter: AndroidInjector<VODPlayerActivity> {
  @Subcomponent.Factory
  interface Factory : AndroidInjector.Factory<VODPlayerActivity> {
    /**
     * Overriding create narrows its return type to this subcomponent.
     */
    override fun create(@BindsInstance target: VODPlayerActivity): VODPlayerPresenter
  }

  /**
   * Injects the activity's fields.
   */
  fun attach(target: VODPlayerActivity)

  /**
   * The player screen's two fragments, each injected by its own subcomponent under this one.
   */
  @Module(subcomponents = [PlayerFragmentPresenter::class, PlayerInfoPresenter::class])
  abstract class FragmentInjectors {
    @Binds
    @IntoMap
    @ClassKey(VodOverlayFragment::class)
    abstract fun overlayFragmentInjector(factory: PlayerFragmentPresenter.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(VodPlayerFragment::class)
    abstract fun playerFragmentInjector(factory: PlayerInfoPresenter.Factory): AndroidInjector.Factory<*>
  }
}
