/*
 * Holds one lazily created boolean stream for selection state: postSelected and setSelected both
 * push into it through connectivitySubject, which returns that same instance, so writers and
 * readers share one stream for the life of the view model.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.provider

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import javax.inject.Inject

class SelectionViewModel @Inject constructor() : DisposableViewModel() {
    private val selectionEvents: ObservableResource<Boolean> by lazy {
        ObservableResource()
    }

    fun postSelected(isSelected: Boolean) {
        connectivitySubject.postValue(isSelected)
    }

    /**
     * The same as [postSelected], under the name the series watch list uses.
     */
    fun setSelected(isSelected: Boolean) = postSelected(isSelected)

    val connectivitySubject: ObservableResource<Boolean>
        get() = selectionEvents
}
