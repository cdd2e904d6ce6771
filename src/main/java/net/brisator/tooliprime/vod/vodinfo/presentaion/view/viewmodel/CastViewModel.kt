package net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.d.livedata.ObservableResource as ObservableResource2
import net.brisator.toolidependency.vod.model.Season

/**
 * The three state resources are built on first access; the two Season event streams are built with
 * the view model.
 */
internal class CastViewModel: DisposableViewModel() {
    val connectivitySubject: ObservableResource2<Boolean> by lazy { ObservableResource2<Boolean>() }
    val connectedSubject: ObservableResource2<Boolean> by lazy { ObservableResource2<Boolean>() }
    val refreshState: ObservableResource2<Boolean> by lazy { ObservableResource2<Boolean>() }

    val navigateEvents = ObservableResource2<Season>()
    val dismissEvents = ObservableResource2<Season>()
}
