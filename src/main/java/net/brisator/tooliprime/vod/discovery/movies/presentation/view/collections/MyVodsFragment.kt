/*
 * Shows one horizontal row of movies, optionally narrowed to one genre, and manages the row's
 * loading, error and empty states. The genre and title come from the fragment arguments. The first
 * load starts in onCreate, and the results reach renderMovies through the fragment's own view
 * model. The error store and the item store are shared with the parent fragment, and the
 * action-sheet store is scoped to the activity, so clicks, long clicks and failures are handed
 * outward. Unlock and rental notifications trigger a reload while the view exists.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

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
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieItems
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieState
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.MyVodsMovieAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager

/**
 * The parent fragment must exist when hostFragment is first read, because the cast fails on a null
 * parent.
 */
class MyVodsFragment : Fragment() {
    @Inject
    lateinit var myVODsViewModelFactory: ViewModelFactory<MyVodsViewModel<Movie>>
    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>
    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Movie>>
    @Inject
    lateinit var vodWatchListAcViewModel : WatchListSyncManager
    // The error and item view models are shared through the parent fragment
    private val hostFragment by lazy { parentFragment as Fragment }
    /**
     * Scoped to the activity, so the action sheet opened from a long click reads the same instance
     * that is prepared here.
     */
    private val vodActionSheetViewModel by lazy { ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java) }
    private val vodMainErrorViewModel by lazy { ViewModelProvider(hostFragment, vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java) }
    private val vodItemViewModel by lazy { ViewModelProvider(hostFragment, vodItemViewModelFactory).get(VodWatchlistStore::class.java) as VodWatchlistStore<Movie> }
    /**
     * Scoped to this fragment, so the loaded movies are not shared with sibling rows.
     */
    private val myVODsViewModel by lazy { ViewModelProvider(this, myVODsViewModelFactory).get(MyVodsViewModel::class.java) as MyVodsViewModel<Movie> }

    private var genreFilter: VodGenreUiModel? = null
    private lateinit var adapter: MyVodsMovieAdapter
    /**
     * The backing list handed to the adapter; renderMovies replaces its contents in place and then
     * notifies the adapter.
     */
    private val movies: ArrayList<VodUiModel<Movie>> = ArrayList()
    /**
     * Starts as an empty string, but becomes null if the arguments exist and lack the title key,
     * because getString returns null for a missing key.
     */
    private var rowTitle: String? = ""
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate and before any lazy view model is read,
        // since the factories are lateinit.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Arguments are read before fetchData so that the genre filter is already set for the
        // first load.
        readArguments()
        fetchData()
        observeViewModels()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_vod_my_vod, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The skeleton stays up until renderMovies receives the first response.
        setSkeletonVisible(true)
        bindRowTitle()
        // Subscribing here rather than in onCreate ties the reload listener to the view, and
        // onDestroyView releases it.
        subscribeToUnlockEvents()
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the composite usable, so a recreated view can add a new
        // subscription.
        viewDisposables.clear()
        super.onDestroyView()
    }
    private fun setupRecyclerView() {
        adapter = MyVodsMovieAdapter(onItemLongClick = ::onLongItemClicked)
        adapter.items = this.movies
        view!!.findViewById<RecyclerView>(R.id.rvMovies).apply {
            layoutManager = LinearLayoutManager(
                    this@MyVodsFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )
            adapter = this@MyVodsFragment.adapter
        }
        // Only non-null clicks are forwarded, and they go into the item store shared through the
        // parent fragment.
        adapter.clickSubject.observe(this) { vod ->
            if (vod != null) vodItemViewModel.connectedSubject.value = vod
        }
        adapter.showSkeletons()
    }
    private fun setSkeletonVisible(visible: Boolean) {
        // The title and the skeleton placeholder are shown in turn: showing one hides the other.
        view?.findViewById<TextView>(R.id.tvRowTitle)?.setVisible(!visible)
        view!!.findViewById<View>(R.id.tvVodUnlockedSkeleton).setVisible(visible)
    }

    private fun bindRowTitle() {
        view!!.findViewById<TextView>(R.id.tvRowTitle).setText(rowTitle)
    }

    private fun onLongItemClicked(movie: Movie) {
        // editMode is set before the sheet opens, so the sheet starts knowing whether this movie
        // is already on the watchlist.
        vodActionSheetViewModel.editMode = vodWatchListAcViewModel.isInWatchList(movie.id, ContentType.MOVIE)
        show(movie.toMovieState() as MediaItem, vodActionSheetViewModel)
    }
    private fun readArguments() {
        arguments?.let {
            genreFilter = it.getParcelable(VOD_GENRE_FILTER_KEY)
            rowTitle = it.getString(MOVIES_ROW_TITLE_KEY)
        }
    }


    private fun fetchData() {
        // Always requests page 0; with no genre filter, the genre argument is an empty string.
        myVODsViewModel.loadMovies(0, type = ContentType.MOVIE.name, genre = genreFilter?.id ?: "")
    }
    // Reloads the row when movies get unlocked or rented
    private fun subscribeToUnlockEvents() {
        NotificationsRxBus.observe(NotificationSealed::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Only the unlocked and rented updates pass the filter; every other
                    // notification type is dropped.
                    it is NotificationSealed.VODsUnlockedMoviesUpdated ||
                            it is NotificationSealed.VODsRentedMoviesUpdated
                }
                .subscribe {
                    // The reloaded result arrives through the observer set up in
                    // observeViewModels, not here.
                    fetchData()
                }
                .addTo(viewDisposables)
    }
    private fun observeViewModels() {
        myVODsViewModel.myMoviesObservableResource.observe(
                this,
                Observer(::renderMovies),
                onError = Observer<TooliException> {
                    // A failed load is reported to the parent's error store as a refreshing row
                    // carrying the exception.
                    vodMainErrorViewModel.addRow(DiscoveryRowsSealed.RefreshingRows(), VodsErrorSealed.ExceptionError(it))
                    parentFragment?.attachChildFragment(this)
                }
        )
    }

    private fun renderMovies(response: MovieResponse?) {
        // A null response changes nothing, so the skeleton stays visible.
        if (response == null) return
        updateMoreButton(response.total)
        setSkeletonVisible(false)
        movies.clear()
        movies.addAll(response.result.toMovieItems())
        adapter.notifyDataSetChanged()

        // An empty result hides the whole row container and reports an unknown error to the shared
        // error store. A later non-empty reload shows the row again.
        if(movies.size == 0){
            view!!.findViewById<ConstraintLayout>(R.id.clMoviesRow).visibility = View.GONE
            vodMainErrorViewModel.addRow(DiscoveryRowsSealed.RefreshingRows(), VodsErrorSealed.UnknownError())

        }else{
            view!!.findViewById<ConstraintLayout>(R.id.clMoviesRow).visibility = View.VISIBLE
        }

    }

    private fun updateMoreButton(count: Int?) {
        // A null total returns before touching the button, so its visibility and listener stay as
        // they were.
        if (count == null) return
        // The "more" button is only shown when there are more than 30 movies
        if (count <= 30) {
            view!!.findViewById<TextView>(R.id.tvMore).visibility = View.INVISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
        }
        // The listener is set on every render, even when the button is hidden. It passes the
        // adapter's current items, or an empty list if there are none.
        view!!.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            it.disableDoubleClick()
            showSeeAllCollections(this.adapter.items ?: arrayListOf(), rowTitle, null)
        }
    }

    companion object {
        const val VOD_GENRE_FILTER_KEY = "vod_filter_genre_key"
        const val MOVIES_ROW_TITLE_KEY = "movies_row_title_key"

        /**
         * Both values may be null and are stored as given; readArguments reads them back under the
         * same keys in onCreate.
         */
        fun newInstance(genre: VodGenreUiModel?, rowTitle: String?): MyVodsFragment {
            val fragment = MyVodsFragment()
            Bundle().apply {
                putParcelable(VOD_GENRE_FILTER_KEY, genre)
                putString(MOVIES_ROW_TITLE_KEY, rowTitle)
                fragment.arguments = this
            }
            return fragment
        }
    }
}
