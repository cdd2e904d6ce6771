/*
 * Shows a horizontal row of the user's episodes, optionally narrowed to one genre, loaded through
 * MyVodsViewModel. onCreate injects dependencies, reads the arguments and starts the first load.
 * onViewCreated builds the list with skeleton placeholders and then subscribes to the event bus
 * and the view model. Each successful result replaces the contents of the shared `episodes` list
 * and ends the loading state. An empty result hides the row and reports an error row to the
 * DiscoveryVodsStore scoped to the parent fragment. Bus events about unlocked or rented episodes
 * trigger a reload until onDestroyView clears those subscriptions.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUIModel
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.tooliprime.vod.discovery.adapter.EpisodeAdapter
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toCategoryItems
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toEpisodeState
import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity

class MyVodsFragment : Fragment() {

    /**
     * Checked on long press to decide whether the action sheet opens in edit mode for the
     * episode's series.
     */
    @Inject
    lateinit var vodWatchListAcViewModel: WatchListSyncManager

    @Inject
    lateinit var myVODsViewModelFactory: ViewModelFactory<MyVodsViewModel<Series>>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    private lateinit var adapter: EpisodeAdapter
    /**
     * setupRecyclerView hands this same list to the adapter, and bindEpisodes refills it in place
     * before notifying the adapter.
     */
    private val episodes = ArrayList<EpisodeDetailsUIModel>()

    /**
     * Resolved only when errorViewModel is first used, so the fragment must have a parent fragment
     * by then.
     */
    private val hostFragment by lazy { parentFragment as Fragment }

    /**
     * Scoped to the activity, so the action sheet opened by show() works with the same instance
     * whose editMode is set here.
     */
    private val vodActionSheetViewModel: WatchlistViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)
    }
    private val myVodsViewModel by lazy {
        // The class token carries no generic type, so the result is cast back to the Series-typed
        // view model the factory produces.
        ViewModelProvider(this, myVODsViewModelFactory).get(MyVodsViewModel::class.java) as MyVodsViewModel<Series>
    }
    private val errorViewModel by lazy {
        // Scoped to the host fragment, so rows under the same parent report into one shared store.
        ViewModelProvider(hostFragment, vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
    }
    private var genreFilter: VodGenreUiModel? = null
    private var seriesRowTitle: String? = ""
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, and the lazily built view models need the
        // injected factories, so fetchData can only run after it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        readArguments()
        // Loading starts once per fragment instance, not on every view recreation.
        fetchData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_vod_my_vod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeViewModel subscribes, because bindEpisodes uses it.
        setupRecyclerView()
        setLoadingState(true)
        showSeriesTitle()
        observeNotifications()
        observeViewModel()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable, so a recreated view can add
        // new bus subscriptions.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        // Long presses go to onLongItemClicked; plain selections arrive through adapter.selection.
        adapter = EpisodeAdapter(this::onLongItemClicked)
        adapter.items = episodes
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.dvSeries)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        adapter.selection.observe(viewLifecycleOwner, Observer { openEpisodeInfo(it) })
        // Placeholders stay until the first non-null result reaches bindEpisodes.
        adapter.showSkeletons()
    }

    private fun openEpisodeInfo(selection: EpisodeDetails?) {
        // A null selection opens nothing.
        selection?.let {
            startActivity(
                EpisodeInfoActivity.createIntent(requireContext(), EpisodeResult.EpisodeDetailsLoaded(it)))
        }
    }

    private fun onLongItemClicked(item: EpisodeDetailsUIModel) {
        // A null seriesId falls back to an empty id for the watch list lookup.
        vodActionSheetViewModel.editMode = vodWatchListAcViewModel.isInWatchList(item.episodeDetails.seriesId
                ?: "", ContentType.SERIES)
        show(item.episodeDetails.toEpisodeState() as MediaItem, vodActionSheetViewModel)
    }

    private fun setLoadingState(isLoading: Boolean) {
        // The title and the skeleton are toggled in opposite directions: loading hides the title
        // and shows the skeleton.
        view?.findViewById<TextView>(R.id.tvCategoryTitle)?.setVisible(!isLoading)
        requireView().findViewById<View>(R.id.tvVodUnlockedSkeleton).setVisible(isLoading)
    }

    private fun readArguments() {
        // Without arguments, genreFilter stays null and seriesRowTitle keeps its empty default.
        if (arguments == null) return
        genreFilter = arguments?.getParcelable("vod_filter_genre_key")
        seriesRowTitle = arguments?.getString("series_row_title_key")
    }

    private fun showSeriesTitle() {
        requireView().findViewById<TextView>(R.id.tvCategoryTitle).text = seriesRowTitle
    }

    private fun observeNotifications() {
        NotificationsRxBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Only these two notification types cause a reload; every other notification is
                // dropped.
                it is NotificationSealed.VODsUnlockedEpisodesUpdated ||
                        it is NotificationSealed.VODsRentedEpisodesUpdated
            }
            .subscribe {
                fetchData()
            }
            .addTo(viewDisposables)
    }

    private fun fetchData() {
        // Always asks for page 0 of episode content; with no genre filter, an empty genre id is
        // passed.
        myVodsViewModel.loadEpisodes(0, ContentType.EPISODE.name, genreFilter?.id ?: "")
    }

    private fun observeViewModel() {
        myVodsViewModel.myEpisodesObservableResource.observe(
            viewLifecycleOwner,
            onSuccess = Observer { onEpisodesLoaded(it) },
            onError = Observer { showEpisodesError(it) }
        )
    }

    private fun onEpisodesLoaded(result: EpisodeDetailsResponse?) {
        bindEpisodes(result)
    }

    private fun showEpisodesError(exception: TooliException) {
        // Reports a refreshing-rows request together with the failure to the shared store.
        errorViewModel.addRow(DiscoveryRowsSealed.RefreshingRows(), VodsErrorSealed.ExceptionError(exception))
        parentFragment?.attachChildFragment(this)
    }

    private fun bindEpisodes(result: EpisodeDetailsResponse?) {
        // A null result leaves the skeleton and the current list untouched.
        if (result == null) {
            return
        }
        updateCountBadge(result.total)
        setLoadingState(false)
        episodes.clear()
        episodes.addAll(result.result.toCategoryItems())
        adapter.notifyDataSetChanged()
        // An empty result is handled like a failure: the row container is hidden and an
        // UnknownError row is reported.
        if (episodes.size == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.dvSeriesContainer).visibility = View.GONE
            errorViewModel.addRow(DiscoveryRowsSealed.RefreshingRows(), VodsErrorSealed.UnknownError())
        } else requireView().findViewById<ConstraintLayout>(R.id.dvSeriesContainer).visibility = View.VISIBLE
    }

    private fun updateCountBadge(count: Int?) {
        // A null total leaves the badge as it is, with no click listener set.
        if (count == null) return
        val filterBadge = requireView().findViewById<TextView>(R.id.tvCategoryTitleClass)
        // The label that opens the full list is shown only for more than 30 episodes
        filterBadge.visibility = if (count > 30) View.VISIBLE else View.INVISIBLE
        // Set again on every load, replacing the previous listener.
        filterBadge.setOnClickListener { onFilterClick(it) }
    }

    private fun onFilterClick(view: View) {
        // Called first, so the click that opens the sheet goes through disableDoubleClick before
        // the sheet is shown.
        view.disableDoubleClick()
        // The sheet receives the adapter's current items, and the title falls back to empty when
        // none was given.
        showEpisodeSheet(adapter.items, seriesRowTitle ?: "")
    }

    companion object {
        /**
         * These argument keys must match those read in readArguments; both values may be null.
         */
        fun newInstance(genre: VodGenreUiModel?, seriesRowTitle: String?): MyVodsFragment {
            val args = Bundle()
            args.putParcelable("vod_filter_genre_key", genre)
            args.putString("series_row_title_key", seriesRowTitle)
            val fragment = MyVodsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
