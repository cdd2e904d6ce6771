/*
 * Holds observable channels that a screen and this view model share: three Boolean resources built
 * lazily on first access, and two Season event resources built with the view model.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.model.Season

internal class CastViewModel: DisposableViewModel() {
    /**
     * by lazy builds each resource once, on first read, and every later read returns that same
     * instance.
     */
    val connectivitySubject: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }
    val connectedSubject: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }
    val refreshState: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }

    val navigateEvents = ObservableResource<Season>()
    val dismissEvents = ObservableResource<Season>()
}
