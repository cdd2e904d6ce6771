/*
 * Keeps two live data holders of VodUiModel for a title type V. connectivitySubject and
 * connectedSubject are each created on first read and then reused for the life of the view model.
 * Nothing here posts values to them.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.presenters

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

class VodWatchlistStore<V: Title> @Inject constructor() : DisposableViewModel() {


    private val selectedVodsLazy = lazy { MutableLiveData<VodUiModel<V>>() }

    val connectivitySubject: MutableLiveData<VodUiModel<V>>
        get() = selectedVodsLazy.value

    private val allVodsLazy = lazy { MutableLiveData<VodUiModel<V>>() }

    val connectedSubject: MutableLiveData<VodUiModel<V>>
        get() = allVodsLazy.value
}
