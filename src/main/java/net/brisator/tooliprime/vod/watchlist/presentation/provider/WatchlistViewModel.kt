/*
 * Shared watch list screen state: three nullable fields that stay null until a caller sets them,
 * and two lazily built event holders that each carry a delete or undo as a string and content type
 * pair.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.provider

import androidx.lifecycle.ViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.vod.model.ContentType

class WatchlistViewModel : ViewModel() {

    var editMode: Boolean? = null
    var selectedItem: ContentType? = null
    var searchQuery: String? = null

    val deleteEvents: MutableLiveData<Pair<String?, ContentType?>> by lazy {
        MutableLiveData()
    }

    val undoEvents: MutableLiveData<Pair<String?, ContentType?>> by lazy {
        MutableLiveData()
    }
}
