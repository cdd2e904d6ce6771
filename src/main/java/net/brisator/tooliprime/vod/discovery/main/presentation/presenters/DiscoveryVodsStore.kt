/*
 * Holds the set of row errors for the VOD discovery screen. Each addRow pairs a row with its error
 * and republishes the whole set through connectedSubject. clear empties the set without
 * publishing. connectivitySubject is a separate Int resource that nothing here writes.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.presenters

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VODsError as VodsError
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import javax.inject.Inject

class DiscoveryVodsStore @Inject constructor() : DisposableViewModel() {

    /**
     * Created on first read of connectivitySubject and reused after that.
     */
    private val countLazy = lazy { ObservableResource<Int>() }

    val connectivitySubject: ObservableResource<Int>
        get() = countLazy.value

    private val rowsLazy = lazy { ObservableResource<Set<VodsError>>() }

    val connectedSubject: ObservableResource<Set<VodsError>>
        get() = rowsLazy.value

    private val rows = mutableSetOf<VodsError>()

    fun addRow(discoveryVODsRowsSealed: DiscoveryRowsSealed, voDsErrorSealed: VodsErrorSealed) {
        rows.add(VodsError(discoveryVODsRowsSealed, voDsErrorSealed))
        connectedSubject.value = rows
    }

    fun clear() {
        // Observers are not told of this. They see the emptied set only when the next addRow
        // publishes it.
        rows.clear()
    }

    /**
     * The same as [clear], under the name the VOD tabs use before they load again.
     */
    fun removeErrors() = clear()
}
