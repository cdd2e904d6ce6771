package net.brisator.tooliprime.search.presentation.providers

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.search.model.SearchType
import javax.inject.Inject

class SearchStateViewModel @Inject constructor() : ViewModel() {
    val titleSubject by lazy { ObservableResource<String>() }
    /**
     * Created with no default value, so subscribers get nothing until the first message. After
     * that they get the latest message.
     */
    val searchTextRX by lazy { BehaviorSubject.create<String>() }
    /**
     * The first value is the flag and the second is the search type, which may be null.
     */
    val filterPairSubject: ObservableResource<Pair<Boolean, SearchType?>> by lazy { ObservableResource<Pair<Boolean, SearchType?>>() }
    val loadingSubject: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }

    /**
     * The query the search screen sends to its result sections; they observe it as titleSubject
     * or querySubject.
     */
    val searchQuery get() = titleSubject
    val querySubject get() = titleSubject

    /**
     * Whether a result section has anything to show, paired with the section's type.
     */
    val filterTypeLiveData get() = filterPairSubject
}
