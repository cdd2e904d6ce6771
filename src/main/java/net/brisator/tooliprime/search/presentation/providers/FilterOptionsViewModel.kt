/*
 * Supplies the entries for each filter row of the search screen. It also holds the observables
 * that share the selected type, the picked item and the channel genres. The content type and
 * release year rows are fixed, while the genre and channel rows come from lists the caller sets
 * beforehand. Each request for a row wraps every model of that row in a new SearchItemImpl, in
 * declaration order. Several public properties and getters return the same lazily created
 * observable, so a value written through one name is seen through all of its aliases.
 */
package net.brisator.tooliprime.search.presentation.providers

import com.sacaps.toolitv.R
import io.reactivex.subjects.BehaviorSubject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.search.model.ReleaseDateInterval
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.ui.ReleaseYearUIModel
import net.brisator.toolidependency.search.ui.SearchFilterType
import net.brisator.toolidependency.search.ui.SearchFilterType.ChannelCategoryFilter
import net.brisator.toolidependency.search.ui.SearchFilterType.GenreFilter
import net.brisator.toolidependency.search.ui.SearchFilterType.ReleaseYearFilter
import net.brisator.toolidependency.search.ui.SearchFilterType.SearchTypeFilter
import net.brisator.toolidependency.search.ui.SearchItem
import net.brisator.toolidependency.search.ui.SearchItemImpl
import net.brisator.toolidependency.search.ui.SearchTypeUIModel
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import javax.inject.Inject

class FilterOptionsViewModel @Inject constructor() : DisposableViewModel() {
    /**
     * Stays null until setGenres runs, so the genre row is empty before then.
     */
    private var genres: List<VodGenreUiModel>? = null;
    /**
     * Starts as an empty list. A null passed to setChannels also gives an empty channel row.
     */
    private var channels: List<ChannelGenre>? = mutableListOf();
    /**
     * The order here is the order of the type row: movies, series, channels.
     */
    private val typeFilterItems =
        arrayListOf(
            SearchTypeUIModel(
                searchItemType = SearchType.MOVIE,
                titleRes = R.string.all_movies_lbl
            ),
            SearchTypeUIModel(
                searchItemType = SearchType.SERIES,
                titleRes = R.string.all_series_lbl
            ),
            SearchTypeUIModel(
                searchItemType = SearchType.CHANNEL,
                R.string.all_channels_lbl
            )
        )

    /**
     * Ranges run newest first. An interval given only from or only to leaves the other bound at
     * ReleaseDateInterval's default; for example, the last entry sets only its end, 1980.
     */
    private val yearFilterItems =
        arrayListOf(
            ReleaseYearUIModel(
                ReleaseDateInterval(from = 2020),
                R.string.all_lbl_recent_title
            ),
            ReleaseYearUIModel(
                ReleaseDateInterval(from = 2000),
                R.string.all_lbl_2000s_filter_title
            ),
            ReleaseYearUIModel(
                ReleaseDateInterval(
                    from = 1990, to = 1999
                ),
                R.string.all_lbl_90s_filter_title
            ),
            ReleaseYearUIModel(
                ReleaseDateInterval(from = 1980, to = 1989),
                R.string.all_lbl_80s_filter_title
            ),
            ReleaseYearUIModel(
                ReleaseDateInterval(to = 1980),
                R.string.all_lbl_classic_title
            )
        )

    /**
     * Only stores the reference, so rows already returned by getFilterItems keep their old items.
     */
    fun setGenres(genres: List<VodGenreUiModel>?){
        this.genres = genres
    }

    fun setChannels(channels: List<ChannelGenre>?){
        this.channels = channels
    }

    /**
     * Each lazy delegate creates its observable on first access and returns that same instance
     * afterwards.
     */
    val typeSubject: ObservableResource<SearchType> by lazy { ObservableResource<SearchType>() }
    val itemSubject: ObservableResource<SearchItem> by lazy { ObservableResource<SearchItem>() }
    private val visibleSubject: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }
    private val channelsSubject by lazy { MutableLiveData<List<ChannelGenre>>() }

    /**
     * The selected search type, as the search screen reads it.
     */
    val filterType get() = typeSubject

    /**
     * The filter item last picked in the filter row; result sections observe it as itemSubject.
     */
    val filterSubject get() = itemSubject
    val searchResponse get() = itemSubject

    /**
     * True once a search type is picked, which deselects the All button.
     */
    val allFilterSelected get() = visibleSubject


    /**
     * Returns the same observable as allFilterSelected.
     */
    fun getConnectivitySubject(): ObservableResource<Boolean> {
        return visibleSubject
    }

    /**
     * Returns the same live data instance as tvGenresSingleLiveEvent.
     */
    fun getConnectedSubject(): MutableLiveData<List<ChannelGenre>> {
        return channelsSubject
    }

    /**
     * Because the starting value is true, a new subscriber receives true at once, before any click
     * is emitted.
     */
    val onClickAllBtn: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.createDefault(true)
    }

    /**
     * Picks the row builder by the filter's subtype, and any other subtype gets an empty list. The
     * caller receives a new list in every case and may change it without affecting later calls.
     */
    fun addDisposable(filterType: SearchFilterType): ArrayList<SearchItem> {
        return when (filterType) {
            is ChannelCategoryFilter -> {
                channelItems()
            }
            is ReleaseYearFilter -> {
                yearItems()
            }
            is GenreFilter -> {
                genreItems()
            }
            is SearchTypeFilter -> {
                typeItems()
            }
            else -> {
                ArrayList()
            }
        }
    }

    /**
     * The entries of one filter row, as the filter screen asks for them.
     */
    fun getFilterItems(filterType: SearchFilterType): ArrayList<SearchItem> = addDisposable(filterType)

    /**
     * The live TV channel genres, offered as categories when the channel type is picked.
     */
    val tvGenresSingleLiveEvent get() = channelsSubject

    /**
     * Genre and channel rows mirror the last list that was set, one item per element, with nothing
     * filtered out.
     */
    private fun genreItems(): ArrayList<SearchItem> {
        val items = ArrayList<SearchItem>()
        genres?.forEach {
            items.add(SearchItemImpl(it))
        }
        return items

    }

    private fun channelItems(): ArrayList<SearchItem> {
        val items = ArrayList<SearchItem>()
        channels?.forEach {
            items.add(SearchItemImpl(it))
        }
        return items

    }

    /**
     * Type and year rows are rebuilt from the fixed lists on each call, so their wrappers are
     * never shared between calls.
     */
    private fun typeItems(): ArrayList<SearchItem> {
        val items = ArrayList<SearchItem>()
        typeFilterItems.forEach {
            items.add(SearchItemImpl(it))
        }
        return items

    }

    private fun yearItems(): ArrayList<SearchItem> {
        val items = ArrayList<SearchItem>()
        yearFilterItems.forEach {
            items.add(SearchItemImpl(it))
        }
        return items
    }

}
